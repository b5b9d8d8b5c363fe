/*
 * Maps one site member to a row of lanririx_ums_member through JPA, with the mapping annotations
 * on the getters so the provider reads and writes every value through them. Two many-to-one links
 * tie the member to a LanririxMemberGroup and to a LanririxUser. Two transient getters derive
 * values that are not stored: the avatar address built from the stored avatar text and the id, and
 * the privacy settings parsed from the JSON kept in privacy. Neither derived getter changes the
 * entity's state.
 */
package com.lanririx.ums.member.entity;

import com.lanririx.core.website.entity.LanririxWebsiteSystemEntity;
import com.lanririx.core.website.web.adapter.LanririxWebsiteAdapter;
import com.lanririx.framework.util.string.LanririxStringUtil;
import com.lanririx.privilege.user.entity.LanririxUser;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.apache.struts2.json.JSONException;
import org.apache.struts2.json.JSONUtil;

/**
 * 会员
 */
@Entity
@Table(name = "lanririx_ums_member")
public class LanririxMember extends LanririxWebsiteSystemEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Filled by the database identity column on insert, so it is null on a new instance until
	 * saved; getAvatarUrl needs it for a bare avatar file name.
	 */
	private Long id;
	private String username;
	private String password;
	private String email;
	private Boolean disabled;
	private Date registerTime;
	private Date currentLoginTime;
	private Date lastLoginTime;
	private Long loginCount;
	private String registerIp;
	private Integer status;
	private Boolean verified;
	private String avatar;
	/**
	 * Holds JSON text that getPrivacyMap parses into key/value settings.
	 */
	private String privacy;
	private String hobbys;
	private String realName;
	private String idCard;
	private Integer gender;
	private Date birthday;
	private String activateCode;
	private LanririxMemberGroup memberGroup;
	private LanririxUser user;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "username")
	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	@Column(name = "password")
	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	@Column(name = "email")
	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	@Column(name = "disabled")
	public Boolean getDisabled() {
		return disabled;
	}

	public void setDisabled(Boolean disabled) {
		this.disabled = disabled;
	}

	/**
	 * TIMESTAMP keeps date and time of day, while birthday below uses DATE and keeps only the day.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "registerTime")
	public Date getRegisterTime() {
		return registerTime;
	}

	public void setRegisterTime(Date registerTime) {
		this.registerTime = registerTime;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "currentLoginTime")
	public Date getCurrentLoginTime() {
		return currentLoginTime;
	}

	public void setCurrentLoginTime(Date currentLoginTime) {
		this.currentLoginTime = currentLoginTime;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "lastLoginTime")
	public Date getLastLoginTime() {
		return lastLoginTime;
	}

	public void setLastLoginTime(Date lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}

	@Column(name = "loginCount")
	public Long getLoginCount() {
		return loginCount;
	}

	public void setLoginCount(Long loginCount) {
		this.loginCount = loginCount;
	}

	@Column(name = "registerIp")
	public String getRegisterIp() {
		return registerIp;
	}

	public void setRegisterIp(String registerIp) {
		this.registerIp = registerIp;
	}

	@Column(name = "status")
	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	@Column(name = "verified")
	public Boolean getVerified() {
		return verified;
	}

	public void setVerified(Boolean verified) {
		this.verified = verified;
	}

	@Column(name = "avatar")
	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	@Lob
	@Column(name = "privacy")
	public String getPrivacy() {
		return privacy;
	}

	public void setPrivacy(String privacy) {
		this.privacy = privacy;
	}

	@Column(name = "hobbys")
	public String getHobbys() {
		return hobbys;
	}

	public void setHobbys(String hobbys) {
		this.hobbys = hobbys;
	}

	@Column(name = "realName")
	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	@Column(name = "idCard")
	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	@Column(name = "gender")
	public Integer getGender() {
		return gender;
	}

	public void setGender(Integer gender) {
		this.gender = gender;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "birthday")
	public Date getBirthday() {
		return birthday;
	}

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

	@Column(name = "activateCode")
	public String getActivateCode() {
		return activateCode;
	}

	public void setActivateCode(String activateCode) {
		this.activateCode = activateCode;
	}

	/**
	 * Many members can share one group through the memberGroupId foreign key; a null column loads
	 * as a null group.
	 */
	@ManyToOne
	@JoinColumn(name = "memberGroupId")
	public LanririxMemberGroup getMemberGroup() {
		return memberGroup;
	}

	public void setMemberGroup(LanririxMemberGroup memberGroup) {
		this.memberGroup = memberGroup;
	}

	/**
	 * Links the member to a LanririxUser through the userId foreign key; several members may point
	 * at the same user.
	 */
	@ManyToOne
	@JoinColumn(name = "userId")
	public LanririxUser getUser() {
		return user;
	}

	public void setUser(LanririxUser user) {
		this.user = user;
	}

	/**
	 * 头像地址：上传的头像只存文件名（在会员头像目录 upload/avatar/NNNN 下，即上传时的filePath）
	 */
	@Transient
	public String getAvatarUrl() {
		// An unset avatar, a site-absolute path (leading "/") or a full address (containing "://")
		// is returned unchanged, e.g. "/img/a.png" comes back as given.
		if (avatar == null || avatar.startsWith("/") || avatar.contains("://")) {
			return avatar;
		}
		// Only a bare file name reaches here, and the id must be set because intValue is called on
		// it; for avatar "me.png" and id 12 the result is getUploadPath() + "/avatar/" +
		// formatNO(12, 4) + "/me.png".
		return LanririxWebsiteAdapter.getUploadPath() + "/avatar/" + LanririxStringUtil.formatNO(id.intValue(), 4) + "/" + avatar;
	}

	/**
	 * 隐私设置（privacy中的JSON）
	 */
	@Transient
	@SuppressWarnings("unchecked")
	public Map<String, String> getPrivacyMap() {
		// A new map is built on every call, so changes to the returned map are not written back
		// into privacy.
		Map<String, String> map = new HashMap<String, String>();
		// A null or empty privacy skips parsing and yields the empty map.
		if (privacy != null && privacy.length() > 0) {
			try {
				// The Struts2 JSONUtil turns a JSON object into a map whose entries are copied in;
				// privacy {"email":"hidden"} gives one entry email to hidden.
				map.putAll((Map<String, String>) JSONUtil.deserialize(privacy));
			} catch (JSONException e) {
				// Malformed JSON prints the stack trace and returns the empty map instead of
				// throwing to the caller.
				e.printStackTrace();
			}
		}
		return map;
	}
}
