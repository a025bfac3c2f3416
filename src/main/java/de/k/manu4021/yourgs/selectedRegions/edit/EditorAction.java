/*
 * The actions RegionEditor runs: BUY and SELL through performAction, ADD and REMOVE through
 * performSpecialAction.
 */
package de.k.manu4021.yourgs.selectedRegions.edit;

public enum EditorAction {
	BUY, SELL, ADD, REMOVE
}
