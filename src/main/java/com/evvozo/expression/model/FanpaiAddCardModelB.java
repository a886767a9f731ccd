/*
 * BaseModel subclass carrying a card id, an account id string and the other side's switch.
 */
package com.evvozo.expression.model;

/**
 * 翻牌加好友的model
 *
 */
public class FanpaiAddCardModelB extends BaseModel {
    /** 卡牌id */
    private String cardId;
    /** 用户环信id */
    private String easemobId;
    /** 对方翻牌开关 */
    private String enable;
    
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
    /**
     * enable is kept as text, so its allowed values are not checked here.
     */
    public String getEnable() {
        return enable;
    }
    public void setEnable(String enable) {
        this.enable = enable;
    }
    
}
