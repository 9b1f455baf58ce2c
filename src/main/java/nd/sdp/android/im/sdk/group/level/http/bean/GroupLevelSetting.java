/*
 * Describes one group level as mapped from JSON: its number, id, name, icon, upgrade conditions
 * and privileges. LevelIcon, LevelUpgradeCondition and LevelPrivilege are the nested element
 * types. Missing keys keep the field defaults of 0, an empty string and empty lists, but the icon
 * stays null when "icon" is absent.
 */
package nd.sdp.android.im.sdk.group.level.http.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class GroupLevelSetting {

	@JsonProperty("conds")
	private List<LevelUpgradeCondition> conditions = new ArrayList<LevelUpgradeCondition>();
	/**
	 * Filled from "grade_id" and exposed through getLevelID/setLevelID; it is kept apart from the
	 * "level" number below.
	 */
	@JsonProperty("grade_id")
	private int gradeId = 0;
	@JsonProperty("icon")
	private LevelIcon levelIcon;
	@JsonProperty("level")
	private int levelNum = 0;
	@JsonProperty("name")
	private String levelName = "";
	@JsonProperty("privs")
	private List<LevelPrivilege> privs = new ArrayList<LevelPrivilege>();
	
	public GroupLevelSetting() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	} 
	
	public List<LevelUpgradeCondition> getConditions() {
		return conditions;
	}
	public int getLevelID() {
		return gradeId;
	}
	public LevelIcon getLevelIcon() {
		return levelIcon;
	}
	public String getLevelName() {
		return levelName;
	}
	public int getLevelNum() {
		return levelNum;
	}
	public List<LevelPrivilege> getPrivs() {
		return privs;
	}
	public void setConditions(List<LevelUpgradeCondition> conditions) {
		this.conditions = conditions;
	}
	public void setLevelID(int gradeId) {
		this.gradeId = gradeId;
	}
	public void setLevelIcon(LevelIcon levelIcon) {
		this.levelIcon = levelIcon;
	}
	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}
	public void setLevelNum(int levelNum) {
		this.levelNum = levelNum;
	}
	public void setPrivs(List<LevelPrivilege> privs) {
		this.privs = privs;
	}
}
