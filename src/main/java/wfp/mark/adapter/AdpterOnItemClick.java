/*
 * Callback that the list adapters fire when a row's checkbox changes state.
 */
package wfp.mark.adapter;

public interface AdpterOnItemClick {
	//点击事件处理
	public void onAdpterClick(int id,int position, Boolean IsChecked);

}
