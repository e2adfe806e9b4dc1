/*
 * Gson-mapped holder for a beacon action, binding the JSON fields idCatAction and name to
 * properties with getters and setters.
 */
package com.lanvazo.platform.beacons.actions;

import com.google.gson.annotations.SerializedName;

public class NimbeaconActionResponse {
	@SerializedName("idCatAction")
	private Integer idCatAction;
	@SerializedName("name")
	private String name;

	public Integer getIdCatAction() {
		return idCatAction;
	}

	public void setIdCatAction(Integer idCatAction) {
		this.idCatAction = idCatAction;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
