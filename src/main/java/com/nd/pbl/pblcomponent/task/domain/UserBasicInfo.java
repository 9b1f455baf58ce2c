/*
 * Jackson-bound holder for a user's basic figures: experience, gold, level and the "rflowers"
 * value, each mapped by @JsonProperty. Boxed Long and Integer let absent keys stay null. Gold and
 * rflowers are kept as strings.
 */
package com.nd.pbl.pblcomponent.task.domain;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class UserBasicInfo {

    public UserBasicInfo(){
        // Boolean.FALSE unboxes to false, so this branch never executes.
        if(Boolean.FALSE){
            System.out.println(Hack.class);
        }
    }

    @JsonProperty("exp")
    private Long exp;
    @JsonProperty("gold")
    private String gold;
    @JsonProperty("level")
    private Integer level;
    @JsonProperty("rflowers")
    private String rflowers;

    public Long getExp() {
        return this.exp;
    }

    public String getGold() {
        return this.gold;
    }

    public Integer getLevel() {
        return this.level;
    }

    public String getRflowers() {
        return this.rflowers;
    }

    public void setExp(Long exp) {
        this.exp = exp;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setRflowers(String rflowers) {
        this.rflowers = rflowers;
    }
}
