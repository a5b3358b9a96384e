// Stand-in for the Baidu search SDK's OnGetSuggestionResultListener (com.baidu.mapapi.search.sug): suggestion answers.
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
	void onGetSuggestionResult(SuggestionResult res);
}
