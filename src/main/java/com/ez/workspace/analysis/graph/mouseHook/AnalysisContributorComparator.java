package com.ez.workspace.analysis.graph.mouseHook;

import java.util.Comparator;
import java.util.Map;

import org.eclipse.core.runtime.Assert;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.MenuManager;

/**
 * Allows to sort contributions of actions by their index, then by their name.
 */
public class AnalysisContributorComparator implements Comparator<IContributionItem> {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Northwind Systems\n5737-B16\n\u00c2\u00a9 Copyright Northwind Systems 2003, 2018.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Northwind Systems.\n\n";
	
	private Map<IContributionItem, Integer> toOrder = null;
	
	/**
	 * 
	 * @param toOrder : not null
	 */
	public AnalysisContributorComparator(Map<IContributionItem, Integer> toOrder) {
		// The field is assigned before the null check, so a failed assertion still leaves a null
		// map stored.
		this.toOrder = toOrder;
		Assert.isNotNull(toOrder, "analysis list must not be null!");
	}
	
	/*
	 * (non-Javadoc)
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	@Override
	public int compare(IContributionItem o1, IContributionItem o2) {
		// Unboxing the map value throws NullPointerException when either item has no entry, so
		// every compared item must be a key of toOrder.
		int idx1 = toOrder.get(o1);
		int idx2 = toOrder.get(o2);
		int ret = 0;
		
		// first, try to order any object according to it's index
		if(idx1 < idx2){
			ret = -1;
		} else if(idx1 > idx2){
			ret = 1;
		} else {
			// now  try to get a name from each object and sort by name
			String name1 = null;
			String name2 = null;
			
			// Items sort by name only when both are the same kind and both texts are non-null;
			// otherwise equal indexes give 0 and the sort keeps them as equal.
			if(o1 instanceof ActionContributionItem && o2 instanceof ActionContributionItem){
				name1 = ((ActionContributionItem)o1).getAction().getText();
				name2 = ((ActionContributionItem)o2).getAction().getText();
				
			} else if(o1 instanceof MenuManager && o2 instanceof MenuManager) {
				name1 = ((MenuManager)o1).getMenuText();
				name2 = ((MenuManager)o2).getMenuText();
			}
			
			if(name1 != null && name2 != null){
				// String.compareTo is case sensitive, so "Zoom" sorts before "copy".
				ret = name1.compareTo(name2);
			}
		}
		return ret;
	}
}
