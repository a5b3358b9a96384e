/*
 * Pairs a car model with a seat count, both held as strings that start empty rather than null.
 */
package wfp.mark.pojo;

public class CarModelData {
	private String CarModel= "";
	public String getCarModel() {
		return CarModel;
	}
	public void setCarModel(String carModel) {
		CarModel = carModel;
	}
	public String getSeatCount() {
		return SeatCount;
	}
	public void setSeatCount(String seatCount) {
		SeatCount = seatCount;
	}
	private String SeatCount = "";
	
	public CarModelData()
	{
		CarModel= "";
		SeatCount = "";
	}
	/**
	 * The first argument becomes CarModel and the second SeatCount, each stored as given, null
	 * included.
	 */
	public CarModelData(String _value, String _text)
	{
		CarModel = _value;
		SeatCount = _text;
	}
	
}
