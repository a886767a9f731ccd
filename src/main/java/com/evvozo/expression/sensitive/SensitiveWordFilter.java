package com.evvozo.expression.sensitive;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("rawtypes")
public class SensitiveWordFilter {

	public static int MATCH_MIN = 1; // 最小匹配规则
	public static int MATCH_MAX = 2; // 最大匹配规则

	@SuppressWarnings("unchecked")
	public Map trie = null;


	public SensitiveWordFilter() {
		SensitiveWordTrieBuilder trieBuilder = new SensitiveWordTrieBuilder();
		trie = trieBuilder.loadTrie();
	}

	/**
	 * 返回文本中包含的敏感词
	 */
	public Set<String> findSensitiveWords(String verb, int matchType) {
		Set<String> words = new HashSet<String>();
		String sub = null;

		int length = 0;
		for (int i = 0; i < verb.length(); i++) {
			length = matchWordLength(verb, i, matchType); // 判断是否包含词语
			if (length > 0) { // 存在,加入list中
				sub = verb.substring(i, i + length);
				words.add(sub);
				// The scan skips past the whole match so overlapping words are not reported; for
				// example, a hit of length 3 at i=2 resumes at i=5.
				i += length - 1; // 减1的原因，是因为for会自增
			}
		}

		return words;
	}

	@SuppressWarnings("unchecked")
	public int matchWordLength(String verb, int beginIndex, int matchType) {
		int matchLength = 0; // 匹配标识数默认为0
		int depth = 0;
		Map nowmap = trie;
		boolean flag = false;
		char word;

		for (int i = beginIndex; i < verb.length(); i++) {
			word = verb.charAt(i);
			nowmap = (Map) nowmap.get(word); // 获取指定key

			if (nowmap != null) { // 存在，则判断是否为最后一个
				depth++; // 找到相应key，匹配标识+1 
				if ("1".equals(nowmap.get("isEnd"))) { // 如果为最后一个匹配规则,结束循环，返回匹配标识数
					matchLength = depth;
					flag = true; // 结束标志位为true   
					// With MATCH_MIN the walk stops at the shortest word. With MATCH_MAX it keeps
					// going, and the count stays at the last "isEnd" node it reached.
					if (SensitiveWordFilter.MATCH_MIN == matchType) { // 最小规则，直接返回,最大规则还需继续查找
						break;
					}
				}
			} else { // 不存在，直接返回
				break;
			}
		}

		// Single-character hits are discarded, so a one-letter keyword never matches. A walk that
		// ends without reaching an "isEnd" node also returns 0.
		if (matchLength < 2 || !flag) { // 长度必须大于等于2，为词   
			matchLength = 0;
		}

		return matchLength;
	}
}
