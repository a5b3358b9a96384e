// Stand-in for the Baidu search SDK's SuggestionResult (com.baidu.mapapi.search.sug): the places suggested for a keyword.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class SuggestionResult extends SearchResult {
	/**
	 * Holds only key, city, district and pt, while the Baidu SuggestionInfo also carries uid.
	 */
	public static class SuggestionInfo {
		public String key;
		public String city;
		public String district;
		public LatLng pt;
	}

	private final List<SuggestionInfo> suggestions;

	public SuggestionResult(ERRORNO error, List<SuggestionInfo> suggestions) {
		this.error = error;
		this.suggestions = new ArrayList<SuggestionInfo>(suggestions);
	}

	public List<SuggestionInfo> getAllSuggestions() {
		return suggestions;
	}
}
