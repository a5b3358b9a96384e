/*
 * Serializable holder of one image file name, readable through its only getter.
 */
package wfp.mark.pojo;

import java.io.Serializable;

/**
 * One image file of a bill; img is the file name under images/files/.
 */
public class FilesImg implements Serializable {
	private String img;

	public String getImg() {
		return img;
	}
}
