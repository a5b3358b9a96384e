/*
 * Activity that only runs AbActivity's creation and sets no layout of its own.
 */
package wfp.mark.hgbs;

import android.os.Bundle;

import com.ab.activity.AbActivity;

public class ShowPdfActivity extends AbActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
