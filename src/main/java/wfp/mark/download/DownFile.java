/*
 * A persistent record for one downloadable file, stored by LiteOrm in the DownFile table under an
 * auto-increment Id. It holds display data, the remote downUrl and local downPath, progress as
 * downLength against totalLength, the file suffix, a state code and a viewed flag. DownActivity
 * and DownFileDao find records by downUrl. SQLite column names are case-insensitive, so their
 * "DownUrl" and "DOWNURL" queries match the downUrl column.
 */
package wfp.mark.download;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

@Table("DownFile")
public class DownFile implements Serializable {

    /**
     * Assigned by LiteOrm on insert; an instance built by the constructor keeps Id 0 until it is
     * saved.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    public long Id; 
    //图标
    @Column(value = "icon")
    private String icon;
    //名称
    @Column(value = "name")
    private String name;
    //描述
    @Column(value = "description")
    private String description;
    //包名
    @Column(value = "pakageName")
    private String pakageName;
    //状态（0:初始,1:下载完成, 2:等待下载，3暂停，4：正在下载 ）
    @Column(value = "state")
    private int state;
    //下载地址
    @Column(value = "downUrl")
    private String downUrl;
    //本地下载地址
    @Column(value = "downPath")
    private String downPath;
    //下载大小
    @Column(value = "downLength")
    private long downLength;
    //总大小
    @Column(value = "totalLength")
    private long totalLength;
    //文件后缀名
    @Column(value = "suffix")
    private String suffix;
    //查看 1已经查看  0没有查看
    @Column(value = "look")
    private int look;
    
    /**
     * Takes every column except Id, in field order; DownActivity passes 0 for state, both lengths
     * and look.
     */
    public DownFile(String icon,String name,String description,
			String pakageName,int state,String downUrl,String downPath,
			long downLength,long totalLength,String suffix,int look) {
		this.icon=icon;
		this.name=name;
		this.description=description;
		this.pakageName=pakageName;
		this.state=state;
		this.downUrl=downUrl;
		this.downPath=downPath;
		this.downLength=downLength;
		this.totalLength=totalLength;
		this.suffix=suffix;
		this.look=look;
	}
	public final long getId() {
		return Id;
	}
	public final void setId(long id) {
		this.Id = id;
	}
    public final String getIcon() {
		return this.icon;
	}
	public final void setIcon(String icon) {
		this.icon = icon;
	}
    public final String getName() {
		return this.name;
	}
	public final void setName(String name) {
		this.name = name;
	}
    public final String getDescription() {
		return this.description;
	}
	public final void setDescription(String description) {
		this.description = description;
	}
    public final String getPakageName() {
		return pakageName;
	}
	public final void setPakageName(String pakageName) {
		this.pakageName = pakageName;
	}
	public final int getState() {
		return this.state;
	}
	/**
	 * The values follow the state column comment; DownActivity sets 0, 1 and 3 here.
	 */
	public final void setState(int state) {
		this.state = state;
	}
    /**
     * This is the lookup key for readers, but the column carries no unique annotation, so they
     * take the first row that matches.
     */
    public final String getDownUrl() {
		return this.downUrl;
	}
	public final void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}
    public final String getDownPath() {
		return this.downPath;
	}
	public final void setDownPath(String downPath) {
		this.downPath = downPath;
	}
	/**
	 * Bytes saved so far; DownActivity counts a file as complete when this equals a nonzero
	 * totalLength.
	 */
	public final long getDownLength() {
		return this.downLength;
	}
	public final void setDownLength(long downLength) {
		this.downLength = downLength;
	}
	/**
	 * Zero means the size is not yet known, and a record with a total of zero is never treated as
	 * complete.
	 */
	public final long getTotalLength() {
		return this.totalLength;
	}
	public final void setTotalLength(long totalLength) {
		this.totalLength = totalLength;
	}
	public final String getSuffix() {
		return this.suffix;
	}
	public final void setSuffix(String suffix) {
		this.suffix = suffix;
	}
	public final int getLook() {
		return look;
	}
	public final void setLook(int look) {
		this.look = look;
	}
	
}
