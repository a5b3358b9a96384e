// Stand-in for the Baidu search SDK's TransitRouteResult (com.baidu.mapapi.search.route): never produced here.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Empty body: the Baidu class also holds the transit route lines (getRouteLines), but this one
 * carries only SearchResult's fields.
 */
public class TransitRouteResult extends SearchResult {
}
