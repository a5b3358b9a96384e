/*
 * Immutable value/text pair for spinner rows. toString returns the text, so any view that prints
 * its items shows the text, while getValue gives the code.
 */
package wfp.mark.pojo;

/**
 * One spinner entry: value is sent to the server, text is shown (ArrayAdapter renders toString).
 */
public class SpinnerData {
	private String value;
	private String text;

	public SpinnerData(String value, String text) {
		this.value = value;
		this.text = text;
	}
	public String getValue() {
		return value;
	}
	public String getText() {
		return text;
	}
	@Override
	public String toString() {
		return text;
	}
}
