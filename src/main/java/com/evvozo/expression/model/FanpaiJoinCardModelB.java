/*
 * Same cardId and easemobId pair as FanpaiAddCardModelB, without the enable field; nothing here
 * validates either string.
 */
package com.evvozo.expression.model;

/**
 * 翻牌加好友的model
 *
 */
public class FanpaiJoinCardModelB extends BaseModel {
    /** 卡牌id */
    private String cardId;
    /** 用户环信id */
    private String easemobId;
    
    public String getCardId() {
        return cardId;
    }
    public void setCardId(String cardId) {
        this.cardId = cardId;
    }
    public String getEasemobId() {
        return easemobId;
    }
    public void setEasemobId(String easemobId) {
        this.easemobId = easemobId;
    }
    
}
