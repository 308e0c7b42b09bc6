/*
 * Module entry stored in the app_module SQLite table through annotation-driven ORM mapping, and
 * also passed around as a Serializable, cloneable object. The uid field maps to the _id column,
 * while serialVersionUID is marked for the ORM to ignore so it does not become a column. The
 * remaining fields are public and are mirrored by plain getters and setters.
 */
package com.quararex.dungeonstriker.model;

import dblib.sqlite.orm.mapping.annotation.Column;
import dblib.sqlite.orm.mapping.annotation.Ignore;
import dblib.sqlite.orm.mapping.annotation.Table;

import java.io.Serializable;

@Table(name ="app_module")
public class ModuleMessage implements Serializable,Cloneable{
	
	/**
	 * This works only because the class implements Cloneable; the copy is shallow, so it shares
	 * String references with the original.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		
		return super.clone();
	}

	@Ignore  
    private static final long serialVersionUID = -7618832907660384514L;  
	/**
	 * Row key column, separate from both Id and ModuleId.
	 */
	@Column(name="_id")
	public long uid;
	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public String Ext;
	public String Img;
	public int Id;
	public int GameId;
	public int IsDelete;
	public int JumpType;
	public String ModuleName;
	public String ModuleTitle;
	public int ModuleId;
	public String Params;
	/**
	 * ParentModuleId is a String while ModuleId is an int, so comparing them needs a conversion.
	 */
	public String ParentModuleId;
	public String Path;
	public String Url;
	public String WebViewTitle;
	public int Version;
	public int MsgNum;

	/**
	 * Each accessor just reads or writes its public field, so direct field writes and setter calls
	 * are interchangeable.
	 */
	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public int getModuleId() {
		return ModuleId;
	}

	public void setModuleId(int moduleId) {
		ModuleId = moduleId;
	}

	public int getGameId() {
		return GameId;
	}

	public void setGameId(int gameId) {
		GameId = gameId;
	}

	public String getModuleName() {
		return ModuleName;
	}

	public void setModuleName(String moduleName) {
		ModuleName = moduleName;
	}

	public String getModuleTitle() {
		return ModuleTitle;
	}

	public void setModuleTitle(String moduleTitle) {
		ModuleTitle = moduleTitle;
	}

	public String getParentModuleId() {
		return ParentModuleId;
	}

	public void setParentModuleId(String parentModuleId) {
		ParentModuleId = parentModuleId;
	}

	public String getPath() {
		return Path;
	}

	public void setPath(String path) {
		Path = path;
	}

	public String getImg() {
		return Img;
	}

	public void setImg(String img) {
		Img = img;
	}

	public int getJumpType() {
		return JumpType;
	}

	public void setJumpType(int jumpType) {
		JumpType = jumpType;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}

	public String getWebViewTitle() {
		return WebViewTitle;
	}

	public void setWebViewTitle(String webViewTitle) {
		WebViewTitle = webViewTitle;
	}

	public String getParams() {
		return Params;
	}

	public void setParams(String params) {
		Params = params;
	}

	public int getVersion() {
		return Version;
	}

	public void setVersion(int version) {
		Version = version;
	}

	public String getExt() {
		return Ext;
	}

	public void setExt(String ext) {
		Ext = ext;
	}

	public int getIsDelete() {
		return IsDelete;
	}

	public void setIsDelete(int isDelete) {
		IsDelete = isDelete;
	}

	public int getMsgNum() {
		return MsgNum;
	}

	public void setMsgNum(int msgNum) {
		MsgNum = msgNum;
	}

}
