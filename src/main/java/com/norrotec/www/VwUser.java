/*
 * Holds one user record returned by a query as a mutable bean. Each column lives in a private
 * wrapper-typed field that is read and written only through its matching getter and setter.
 * Setters store whatever they are given and getters hand the same value back, so the class has no
 * logic or validation of its own apart from hasHority. That method reads the hority string held
 * here and passes it, with a requested name, to ModelControl.hasHority, so its answer depends on
 * setHority having run first. No field has an initial value, so every getter returns null until
 * its setter runs.
 */
package com.norrotec.www;

import java.sql.Timestamp;

/*查询返回bean*/
public class VwUser {
	/**
	 * hority is the only field that hasHority reads. truenam, name and username are separate
	 * fields, and each one is set on its own.
	 */
	private String hority,truenam;
	
	/**
	 * These are Boolean wrappers, not primitives, so each flag has three states: true, false, and
	 * null when never set. Using one directly in an if or with ! unboxes it, which throws
	 * NullPointerException when it is null. Where null is possible, Boolean.TRUE.equals(flag)
	 * treats null as false.
	 */
	private Boolean status,accessmasks,adminid,allowadmincp,
	avatarstatus,customshow,emailstatus,notifysound,videophotostatus
	;
	/**
	 * These are Integer wrappers that start as null. lastlogintime and regdate are Integer here,
	 * while lasterrlogintime, sftim and vipover are Timestamp, so the two kinds of time value
	 * cannot be compared without converting one of them. Arithmetic such as getCredits() + 1
	 * unboxes and throws NullPointerException on a null field. A result past Integer.MAX_VALUE
	 * (2147483647) wraps to a negative number; for example, 2147483647 + 1 gives -2147483648.
	 */
	private Integer age,attachsize,beishu,credits,errlogincount,
	extcredits1,extcredits2,extcredits3,extcredits4,extcredits5,extcredits6,extcredits7,extcredits8,
	freehd,groupexpiry,sfstate,groupid,hongdou,jifen,lastloginip,lastlogintime,lockhd,onlinetime,posts,
	regdate,rolestate,sex,threads,views,uid,vip;
	/**
	 * Text fields are kept exactly as set. Nothing here trims, parses or validates them, and an
	 * empty string and null stay distinct values.
	 */
	private String attentiongroup,authstr,cardno,customstatus,email,extgroupids, facepic,groups,
	groupterms,medals,myid,myidkey,name,password,phone,regip,salt,
	secques,sfcode,sightml,timeoffset,username,xinyu;
	
	/**
	 * These Short wrappers hold -32768 to 32767. Narrowing a larger int with a cast keeps only the
	 * low 16 bits: (short) 40000 gives 40000 - 65536 = -25536. Callers must range-check before
	 * calling these setters.
	 */
	private Short albums,blogs,oltime,digestposts,doings,friends,newpm,
	newprompt,publishfeed,sharings;
	/**
	 * Stored as a binary Double, so decimal values are approximate. For example, 0.1 + 0.2 is held
	 * as 0.30000000000000004, and any exact rounding is left to the caller.
	 */
	private Double yb;
	/**
	 * java.sql.Timestamp is mutable, and the getter returns the very object the setter stored.
	 * Calling setTime on a returned value therefore also changes what this bean holds.
	 */
	private Timestamp lasterrlogintime,sftim,vipover;


	


	/**
	 * Every getter below returns its field directly, with no copy and no default value.
	 */
	public Boolean getAccessmasks() {
		return accessmasks;
	}

	public Boolean getAdminid() {
		return adminid;
	}

	public Integer getAge() {
		return age;
	}

	public Short getAlbums() {
		return albums;
	}

	public Boolean getAllowadmincp() {
		return allowadmincp;
	}

	public Integer getAttachsize() {
		return attachsize;
	}

	public String getAttentiongroup() {
		return attentiongroup;
	}

	public String getAuthstr() {
		return authstr;
	}

	public Boolean getAvatarstatus() {
		return avatarstatus;
	}

	public Integer getBeishu() {
		return beishu;
	}

	public Short getBlogs() {
		return blogs;
	}

	public String getCardno() {
		return cardno;
	}

	public Integer getCredits() {
		return credits;
	}

	public Boolean getCustomshow() {
		return customshow;
	}

	public String getCustomstatus() {
		return customstatus;
	}

	public Short getDigestposts() {
		return digestposts;
	}

	public Short getDoings() {
		return doings;
	}

	public String getEmail() {
		return email;
	}

	public Boolean getEmailstatus() {
		return emailstatus;
	}

	public Integer getErrlogincount() {
		return errlogincount;
	}

	public Integer getExtcredits1() {
		return extcredits1;
	}

	public Integer getExtcredits2() {
		return extcredits2;
	}

	public Integer getExtcredits3() {
		return extcredits3;
	}

	public Integer getExtcredits4() {
		return extcredits4;
	}

	public Integer getExtcredits5() {
		return extcredits5;
	}

	public Integer getExtcredits6() {
		return extcredits6;
	}

	public Integer getExtcredits7() {
		return extcredits7;
	}

	public Integer getExtcredits8() {
		return extcredits8;
	}

	public String getExtgroupids() {
		return extgroupids;
	}

	public String getFacepic() {
		return facepic;
	}

	public Integer getFreehd() {
		return freehd;
	}

	public Short getFriends() {
		return friends;
	}

	public Integer getGroupexpiry() {
		return groupexpiry;
	}

	public Integer getGroupid() {
		return groupid;
	}

	public String getGroups() {
		return groups;
	}

	public String getGroupterms() {
		return groupterms;
	}

	public Integer getHongdou() {
		return hongdou;
	}

	public String getHority() {
		return hority;
	}

	public Integer getJifen() {
		return jifen;
	}

	public Timestamp getLasterrlogintime() {
		return lasterrlogintime;
	}

	public Integer getLastloginip() {
		return lastloginip;
	}

	public Integer getLastlogintime() {
		return lastlogintime;
	}

	public Integer getLockhd() {
		return lockhd;
	}

	public String getMedals() {
		return medals;
	}

	public String getMyid() {
		return myid;
	}

	public String getMyidkey() {
		return myidkey;
	}

	public String getName() {
		return name;
	}

	public Short getNewpm() {
		return newpm;
	}

	public Short getNewprompt() {
		return newprompt;
	}

	public Boolean getNotifysound() {
		return notifysound;
	}

	public Short getOltime() {
		return oltime;
	}

	public Integer getOnlinetime() {
		return onlinetime;
	}

	/**
	 * Returned exactly as stored; this class does no hashing and never combines the value with
	 * salt.
	 */
	public String getPassword() {
		return password;
	}

	public String getPhone() {
		return phone;
	}

	public Integer getPosts() {
		return posts;
	}

	public Short getPublishfeed() {
		return publishfeed;
	}

	public Integer getRegdate() {
		return regdate;
	}

	public String getRegip() {
		return regip;
	}

	public Integer getRolestate() {
		return rolestate;
	}

	public String getSalt() {
		return salt;
	}

	public String getSecques() {
		return secques;
	}

	public Integer getSex() {
		return sex;
	}

	public String getSfcode() {
		return sfcode;
	}

	public Integer getSfstate() {
		return sfstate;
	}

	public Timestamp getSftim() {
		return sftim;
	}

	public Short getSharings() {
		return sharings;
	}

	public String getSightml() {
		return sightml;
	}

	public Boolean getStatus() {
		return status;
	}

	public Integer getThreads() {
		return threads;
	}

	public String getTimeoffset() {
		return timeoffset;
	}

	public String getTruenam() {
		return truenam;
	}

	public Integer getUid() {
		return uid;
	}

	public String getUsername() {
		return username;
	}

	public Boolean getVideophotostatus() {
		return videophotostatus;
	}

	public Integer getViews() {
		return views;
	}

	public Integer getVip() {
		return vip;
	}

	public Timestamp getVipover() {
		return vipover;
	}

	public String getXinyu() {
		return xinyu;
	}

	public Double getYb() {
		return yb;
	}



	/**
	 * Each setter assigns its argument with no null check, range check or conversion, and a later
	 * call overwrites an earlier one. No setter touches any other field, so related values must
	 * each be set separately.
	 */
	public void setAccessmasks(Boolean accessmasks) {
		this.accessmasks = accessmasks;
	}

	public void setAdminid(Boolean adminid) {
		this.adminid = adminid;
	}

	public void setAge(Integer age) {
		this.age = age;
	}

	public void setAlbums(Short albums) {
		this.albums = albums;
	}

	public void setAllowadmincp(Boolean allowadmincp) {
		this.allowadmincp = allowadmincp;
	}

	public void setAttachsize(Integer attachsize) {
		this.attachsize = attachsize;
	}

	public void setAttentiongroup(String attentiongroup) {
		this.attentiongroup = attentiongroup;
	}

	public void setAuthstr(String authstr) {
		this.authstr = authstr;
	}

	public void setAvatarstatus(Boolean avatarstatus) {
		this.avatarstatus = avatarstatus;
	}

	public void setBeishu(Integer beishu) {
		this.beishu = beishu;
	}

	public void setBlogs(Short blogs) {
		this.blogs = blogs;
	}

	public void setCardno(String cardno) {
		this.cardno = cardno;
	}

	public void setCredits(Integer credits) {
		this.credits = credits;
	}

	public void setCustomshow(Boolean customshow) {
		this.customshow = customshow;
	}

	public void setCustomstatus(String customstatus) {
		this.customstatus = customstatus;
	}

	public void setDigestposts(Short digestposts) {
		this.digestposts = digestposts;
	}

	public void setDoings(Short doings) {
		this.doings = doings;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setEmailstatus(Boolean emailstatus) {
		this.emailstatus = emailstatus;
	}

	public void setErrlogincount(Integer errlogincount) {
		this.errlogincount = errlogincount;
	}

	public void setExtcredits1(Integer extcredits1) {
		this.extcredits1 = extcredits1;
	}

	public void setExtcredits2(Integer extcredits2) {
		this.extcredits2 = extcredits2;
	}

	public void setExtcredits3(Integer extcredits3) {
		this.extcredits3 = extcredits3;
	}

	public void setExtcredits4(Integer extcredits4) {
		this.extcredits4 = extcredits4;
	}

	public void setExtcredits5(Integer extcredits5) {
		this.extcredits5 = extcredits5;
	}

	public void setExtcredits6(Integer extcredits6) {
		this.extcredits6 = extcredits6;
	}

	public void setExtcredits7(Integer extcredits7) {
		this.extcredits7 = extcredits7;
	}

	public void setExtcredits8(Integer extcredits8) {
		this.extcredits8 = extcredits8;
	}

	public void setExtgroupids(String extgroupids) {
		this.extgroupids = extgroupids;
	}

	public void setFacepic(String facepic) {
		this.facepic = facepic;
	}

	public void setFreehd(Integer freehd) {
		this.freehd = freehd;
	}

	public void setFriends(Short friends) {
		this.friends = friends;
	}

	public void setGroupexpiry(Integer groupexpiry) {
		this.groupexpiry = groupexpiry;
	}

	public void setGroupid(Integer groupid) {
		this.groupid = groupid;
	}

	public void setGroups(String groups) {
		this.groups = groups;
	}

	public void setGroupterms(String groupterms) {
		this.groupterms = groupterms;
	}

	public void setHongdou(Integer hongdou) {
		this.hongdou = hongdou;
	}

	/**
	 * hasHority reads this field at call time and keeps no cached answer, so a change here affects
	 * every later hasHority call immediately.
	 */
	public void setHority(String hority) {
		this.hority = hority;
	}

	public void setJifen(Integer jifen) {
		this.jifen = jifen;
	}

	public void setLasterrlogintime(Timestamp lasterrlogintime) {
		this.lasterrlogintime = lasterrlogintime;
	}

	public void setLastloginip(Integer lastloginip) {
		this.lastloginip = lastloginip;
	}

	public void setLastlogintime(Integer lastlogintime) {
		this.lastlogintime = lastlogintime;
	}

	public void setLockhd(Integer lockhd) {
		this.lockhd = lockhd;
	}

	public void setMedals(String medals) {
		this.medals = medals;
	}

	public void setMyid(String myid) {
		this.myid = myid;
	}

	public void setMyidkey(String myidkey) {
		this.myidkey = myidkey;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNewpm(Short newpm) {
		this.newpm = newpm;
	}

	public void setNewprompt(Short newprompt) {
		this.newprompt = newprompt;
	}

	public void setNotifysound(Boolean notifysound) {
		this.notifysound = notifysound;
	}

	public void setOltime(Short oltime) {
		this.oltime = oltime;
	}

	public void setOnlinetime(Integer onlinetime) {
		this.onlinetime = onlinetime;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPosts(Integer posts) {
		this.posts = posts;
	}

	public void setPublishfeed(Short publishfeed) {
		this.publishfeed = publishfeed;
	}

	public void setRegdate(Integer regdate) {
		this.regdate = regdate;
	}

	public void setRegip(String regip) {
		this.regip = regip;
	}

	public void setRolestate(Integer rolestate) {
		this.rolestate = rolestate;
	}

	public void setSalt(String salt) {
		this.salt = salt;
	}

	public void setSecques(String secques) {
		this.secques = secques;
	}

	public void setSex(Integer sex) {
		this.sex = sex;
	}

	public void setSfcode(String sfcode) {
		this.sfcode = sfcode;
	}

	public void setSfstate(Integer sfstate) {
		this.sfstate = sfstate;
	}

	public void setSftim(Timestamp sftim) {
		this.sftim = sftim;
	}

	public void setSharings(Short sharings) {
		this.sharings = sharings;
	}

	public void setSightml(String sightml) {
		this.sightml = sightml;
	}

	public void setStatus(Boolean status) {
		this.status = status;
	}

	public void setThreads(Integer threads) {
		this.threads = threads;
	}

	public void setTimeoffset(String timeoffset) {
		this.timeoffset = timeoffset;
	}

	public void setTruenam(String truenam) {
		this.truenam = truenam;
	}

	public void setUid(Integer uid) {
		this.uid = uid;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setVideophotostatus(Boolean videophotostatus) {
		this.videophotostatus = videophotostatus;
	}

	public void setViews(Integer views) {
		this.views = views;
	}

	public void setVip(Integer vip) {
		this.vip = vip;
	}

	public void setVipover(Timestamp vipover) {
		this.vipover = vipover;
	}

	public void setXinyu(String xinyu) {
		this.xinyu = xinyu;
	}

	public void setYb(Double yb) {
		this.yb = yb;
	}

	/**
	 * Passes hoName first and this bean's hority second to the static ModelControl.hasHority,
	 * which does the actual check. If setHority was never called, null is what that method
	 * receives. Its result is returned unchanged, so the handling of null or empty names is
	 * decided there, not here.
	 */
	public Boolean hasHority(String hoName) {
		return ModelControl.hasHority(hoName, hority);
	}

	

}
