/*
 * Holds one item's ID, title and picture URL as plain strings. Every field stays null until its
 * setter runs, and no value is checked.
 */
package wfp.mark.pojo;

public class Article {
	private String NewsID; // 记录ID
	private String NewsTitle;
	private String PicURL;
	public String getNewsID() {
		return NewsID;
	}
	public void setNewsID(String newsID) {
		NewsID = newsID;
	}
	public String getNewsTitle() {
		return NewsTitle;
	}
	public void setNewsTitle(String newsTitle) {
		NewsTitle = newsTitle;
	}
	public String getPicURL() {
		return PicURL;
	}
	public void setPicURL(String picURL) {
		PicURL = picURL;
	}

}
