/*
 * Holds one agent user record that is both read from server JSON through Jackson and stored as a
 * row of the AgentUser table through the ORM annotations, with uri as the primary key and an index
 * on uri created after the table is made. Unknown JSON properties are ignored. Locale and
 * localUpdateTime are not mapped from JSON; they are filled in locally after a download so the
 * manager can tell when a stored row is stale. The getters and setters are plain field access.
 */
package nd.sdp.android.im.core.agent;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NotNull;
import nd.sdp.android.im.core.orm.frame.annotation.Table;

/**
 * The model of Agent User
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name = AgentUser.TABLE_NAME, execAfterTableCreated = "CREATE INDEX index_agent_user ON AgentUser (uri)")
public class AgentUser{
	
	/**
	 * Passed to the find, save and drop calls in AgentUserDbOperator, so those calls and the index
	 * statement above all name this one table.
	 */
	public static final String TABLE_NAME = "AgentUser";
	
	@JsonProperty("agent")
	@Column(column="agent")
	private String agent;
	
	@JsonProperty("agentuser")
	@Column(column="agentuser")
	private String agentUser;
	
	@JsonProperty("cachename")
	@Column(column="cachename")
	private String cacheName;
	
	/**
	 * Set to System.currentTimeMillis() whenever a copy is downloaded; the manager refreshes rows
	 * whose value is more than a week away from now.
	 */
	@JsonIgnore
	@Column(column="localUpdateTime")
	private long localUpdateTime;
	
	/**
	 * The locale of this AgentUser
	 */
	@JsonIgnore
	@Column(column="locale")
	private String locale;
	
	/**
	 * The uri of this AgentUser
	 */
	@JsonProperty("uri")
	@Id
	@NotNull
	@Column(column="uri")
	private String uri;
	
	/**
	 * The URL of this AgentUser
	 */
	@JsonProperty("url")
	@Column(column="url")
	private String url;
	
	public String getAgent() {
		return agent;
	}

	public String getAgentuser() {
		return agentUser;
	}

	public String getCachename() {
		return cacheName;
	}
	
	public long getLocalUpdateTime() {
		return localUpdateTime;
	}
	
	public String getLocale() {
		return locale;
	}
	

	public AgentUser() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public String getUri() {
		return uri;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * A null or empty url gives false without touching AppFactory; otherwise the answer is
	 * whatever AppFactory reports for that url.
	 */
	public boolean isNotifyAccountValid()
	{
	    if(TextUtils.isEmpty(url))
	    {
	        return false;
	    }
	    else
	    {
	        AppFactory appFactory = AppFactory.instance();
	        return appFactory.urlAvailable(url);
	    }
	}
	
	public void setAgent(String agent) {
		this.agent = agent;
	}

	public void setAgentuser(String agentuser) {
		this.agentUser = agentuser;
	}

	public void setCachename(String cachename) {
		this.cacheName = cachename;
	}
	
	public void setLocalUpdateTime(long updateTime)
	{
		localUpdateTime = updateTime;
	}
	
	public void setLocale(String locale)
	{
		this.locale  = locale;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder(200);
		return builder.append("AgentUser:uri:").append(uri)
				.append(",agent:").append(agent)
				.append(",agentUser:").append(agentUser)
				.append(",cacheName:").append(cacheName)
				.append(",url").append(url)
				.append(",localUpdateTime").append(localUpdateTime)
				.toString();
	}
	
}
