/*
 * Read-only holder of a version number and its description text, with no setters.
 */
package wfp.mark.pojo;

/**
 * The newest app version and its description.
 */
public class VerModel {
	private int version;
	private String description;

	public int getVersion() {
		return version;
	}
	public String getDescription() {
		return description;
	}
}
