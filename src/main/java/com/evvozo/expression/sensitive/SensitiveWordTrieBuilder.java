/*
 * Builds the sensitive-word trie from the keywords stored in the database. loadKeywords reads
 * every SensitiveWord row through the application's DAO session into a set, which drops duplicate
 * keywords. buildTrie turns that set into nested HashMaps keyed by Character, where each node also
 * holds an "isEnd" entry of "0" or "1" that marks whether a word ends there.
 */
package com.evvozo.expression.sensitive;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.model.SensitiveWord;
import com.evvozo.expression.model.SensitiveWordDao;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SensitiveWordTrieBuilder {

	// 字符编码
	private String charset = "UTF-8";

	public Map loadTrie() {
		return buildTrie(loadKeywords()); // 构建敏感词字典树
	}

	@SuppressWarnings("rawtypes")
	private HashMap buildTrie(Set<String> keywords){
		@SuppressWarnings("unchecked")
		HashMap trieMap = new HashMap(keywords.size());
		HashMap nowMap = trieMap;
		HashMap<String, String> newMap;

		for (String keyword : keywords) { // 迭代keywordSet
			nowMap = trieMap;
			// An empty keyword adds nothing, because this loop never runs for it.
			for (int i = 0; i < keyword.length(); i++) { // 迭代每个keyword
				char keyChar = keyword.charAt(i); // 关键字
				Object wordMap = nowMap.get(keyChar); // 获取

				if (wordMap != null) { // 如果存在该key，直接赋值
					nowMap = (HashMap) wordMap;
				} else { // 不存在则，则构建一个map
					newMap = new HashMap<String, String>();
					newMap.put("isEnd", "0"); // 不是最后一个
					nowMap.put(keyChar, newMap);
					nowMap = newMap;
				}

				// Example: with "ab" and "abc", both words share nodes a and b. Node b gets "1"
				// from "ab" and keeps it when "abc" passes through, because an existing node is
				// reused and not reset.
				if (i == keyword.length() - 1) { // 最后一个
					nowMap.put("isEnd", "1"); // 最后一个
				}
			}
		}

		return trieMap;
	}

	private Set<String> loadKeywords() {
		SensitiveWordDao sensitiveWordDao = McApplication.getInstance().getDaoSession().getSensitiveWordDao();
		List<SensitiveWord> words = sensitiveWordDao.loadAll();
		Set<String> keywordSet = new HashSet<String>();
		for(SensitiveWord sensitiveWord : words){
			keywordSet.add(sensitiveWord.getKeyword());
		}
		return keywordSet;
	}
}
