// Stand-in for the Baidu search SDK's DrivingRoutePlanOption (com.baidu.mapapi.search.route): from, waypoints, to.
package com.baidu.mapapi.search.route;

import java.util.ArrayList;
import java.util.List;

public class DrivingRoutePlanOption {
	private PlanNode from;
	private PlanNode to;
	private List<PlanNode> passBy = new ArrayList<PlanNode>();

	public DrivingRoutePlanOption from(PlanNode from) {
		this.from = from;
		return this;
	}

	public DrivingRoutePlanOption passBy(List<PlanNode> passBy) {
		this.passBy = new ArrayList<PlanNode>(passBy);
		return this;
	}

	public DrivingRoutePlanOption to(PlanNode to) {
		this.to = to;
		return this;
	}

	public PlanNode getFrom() {
		return from;
	}

	public List<PlanNode> getPassBy() {
		return passBy;
	}

	public PlanNode getTo() {
		return to;
	}
}
