/*
 * Carries both parameters and results for the iBATIS statements run by SweiConfig. sqlname picks
 * the mapped statement, sqlstart and sqlnum drive paging in getList, and the remaining fields are
 * plain properties for the mapping files to bind. iBATIS reaches fields through these JavaBean
 * getters and setters, so renaming an accessor changes the property name a mapping has to use.
 * Every field starts as null or 0.
 */
package com.norrotec.ibatis;

public class Swei{
	private String type;
	private int id;
	private String name;
	private String pic;
	private String url;
	private String turl;
	private int hits;
	private int trueans;
	private String time1;
	private String time2;
	/**
	 * This is the statement id that each SweiConfig method passes to the SqlMapClient, so it must
	 * match a statement in the loaded config.
	 */
	private String sqlname;
	/**
	 * Rows per page for getList, also the maximum row count it requests; getList sets it to 50
	 * when sqlstart is 0.
	 */
	private int sqlnum;
	/**
	 * Page number counted from 1; 0 means unset, which makes getList switch to page 1 with 50 rows
	 * and overwrite sqlnum.
	 */
	private int sqlstart=0;
	private int kind;

	private int pid;

	private int uid;

	private String kword;

	private String tag;

	private String des;

	private String time;

	private String endtime;

	private int  start;

	private int state;

	private int end;

	private String ip;

	private int num;

	private int note;

	private int del;

	private String user;

	private String pwd;
	private String retail;
	private String sfz;
  private int money;
  
  private String intro;
  private String ans;
  private String title;
  private String content;
  private String mdescrip;
  private String author;
  private String befrom;
  
  private int bid;
	

	/**
	 * A public no-argument constructor lets iBATIS create an instance by reflection when a
	 * statement maps result rows to this class.
	 */
	public Swei(){
			
	}
	
	
	public String getAns(){
		return ans;	
	}
	public String getAuthor(){
		return author;	
	}
	public String getBefrom(){
		return befrom;	
	}
	public int getBid(){
		return bid;	
	}
	public String getContent(){
		return content;	
	}
	public int getDel(){
		return del;	
	}
	public String getDes(){
		return des;	
	}
	public int getEnd(){
		return end;	
	}
	public String getEndtime(){
		return endtime;	
	}
	public int getHits(){
		return hits;	
	}	
	public int getId(){
		return id;	
	}
	public String getIntro(){
		return intro;	
	}
	public String getIp(){
		return ip;	
	}
	public int getKind(){
		return kind;	
	}
	public String getKword(){
		return kword;	
	}
	public String getMdescrip(){
		return mdescrip;	
	}
	public int getMoney(){
		return money;	
	}
	public String getName(){
		return name;	
	}
	public int getNote(){
		return note;	
	}
	public int getNum(){
		return num;	
	}
	public String getPic(){
		return pic;	
	}
	public int getPid(){
		return pid;	
	}		
	public String getPwd(){
		return pwd;	
	}
	public String getRetail(){
		return retail;	
	}
	public String getSfz(){
		return sfz;	
	}	
	public String getSqlname(){
		return sqlname;	
	}
	/**
	 * If the caller sets sqlstart but leaves this at 0, getList passes 0 both as the offset
	 * multiplier and as the row limit.
	 */
	public int getSqlnum(){
		return sqlnum;	
	}	
	/**
	 * getList changes this on the object it is given, so after an unpaged call the caller sees 1
	 * here and 50 in sqlnum.
	 */
	public int getSqlstart(){
		return sqlstart;	
	}		
	public int getStart(){
		return start;	
	}
	public int getState(){
		return state;	
	}	
	public String getTag(){
		return tag;	
	}	
	public String getTime(){
		return time;	
	}		
	public String getTime1(){
		return time1;	
	}
	public String getTime2(){
		return time2;	
	}		
	public String getTitle(){
		return title;	
	}	
	public int getTrueans(){
		return trueans;	
	}		
	public String getTurl(){
		return turl;	
	}
	public String getType(){
		return type;	
	}		
	public int getUid(){
		return uid;	
	}		
	public String getUrl(){
		return url;	
	}
	public String getUser(){
		return user;	
	}
	
	
	
	
	public void setAns(String ans){
	 	this.ans=ans;
	}
	public void setAuthor(String author){
	 	this.author=author;
	}
	public void setBefrom(String befrom){
	 	this.befrom=befrom;
	}	
	public void setBid(int bid){
	 	this.bid=bid;
	}			
	public void setContent(String content){
	 	this.content=content;
	}		
	public void setDel(int del){
	 	this.del=del;
	}
	public void setDes(String des){
	 	this.des=des;
	}	
	public void setEnd(int end){
	 	this.end=end;
	}	
	public void setEndtime(String endtime){
	 	this.endtime=endtime;
	}
	public void setHits(int hits){
	 	this.hits=hits;
	}
	public void setId(int id){
	 	this.id=id;
	}		
	public void setIp(String ip){
	 	this.ip=ip;
	}	
	public void setIntro(String intro){
	 	this.intro=intro;
	}	
	public void setKind(int kind){
	 	this.kind=kind;
	}
	public void setKword(String kword){
	 	this.kword=kword;
	}
	public void setMdescrip(String mdescrip){
	 	this.mdescrip=mdescrip;
	}	
	public void setMoney(int money){
	 	this.money=money;
	}		
	public void setName(String name){
	 	this.name=name;
	}	
	public void setNote(int note){
	 	this.note=note;
	}	
	public void setNum(int num){
	 	this.num=num;
	}	
	public void setPic(String pic){
	 	this.pic=pic;
	}
	public void setPid(int pid){
	 	this.pid=pid;
	}	
	public void setPwd(String pwd){
	 	this.pwd=pwd;
	}
	public void setRetail(String retail){
	 	this.retail=retail;
	}
	public void setSfz(String sfz){
	 	this.sfz=sfz;
	}		
	/**
	 * Every SweiConfig method reads its statement id only from here, so set it before any call.
	 */
	public void setSqlname(String sqlname){
	 	this.sqlname=sqlname;
	}
	public void setSqlnum(int sqlnum){
	 	this.sqlnum=sqlnum;
	}
	/**
	 * In getList the offset is (sqlstart-1)*sqlnum: page 3 at 20 rows skips 40 rows and returns at
	 * most 20.
	 */
	public void setSqlstart(int sqlstart){
	 	this.sqlstart=sqlstart;
	}	
	public void setStart(int start){
	 	this.start=start;
	}
	public void setState(int state){
	 	this.state=state;
	}
	public void setTag(String tag){
	 	this.tag=tag;
	}
	public void setTime(String time){
	 	this.time=time;
	}
	public void setTime1(String time1){
	 	this.time1=time1;
	}
	public void setTime2(String time2){
	 	this.time2=time2;
	}
	public void setTitle(String title){
	 	this.title=title;
	}
	public void setTrueans(int trueans){
	 	this.trueans=trueans;
	}
	public void setTurl(String turl){
	 	this.turl=turl;
	}
	public void setType(String type){
	 	this.type=type;
	}	
	public void setUid(int uid){
	 	this.uid=uid;
	}
	public void setUrl(String url){
	 	this.url=url;
	}
	public void setUser(String user){
	 	this.user=user;
	}				
}
