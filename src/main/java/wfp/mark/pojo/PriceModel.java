/*
 * Holds two Double prices that start at 0.0. The two-argument constructor replaces both as given,
 * null included.
 */
package wfp.mark.pojo;

public class PriceModel {
	private Double YPrice = 0.0;
	private Double ZPrice = 0.0;
	
	public PriceModel(){}
	public PriceModel(Double _yPrice,Double _zPrice)
	{
		YPrice = _yPrice;
		ZPrice = _zPrice;
	}
	public Double getYPrice() {
		return YPrice;
	}

	public void setYPrice(Double yPrice) {
		YPrice = yPrice;
	}

	public Double getZPrice() {
		return ZPrice;
	}

	public void setZPrice(Double zPrice) {
		ZPrice = zPrice;
	}

}
