/*
 * Wraps a list of module entries and does not extend BaseModel.
 */
package com.quararex.dungeonstriker.model;

import java.util.List;

public class ModuleList {
	public  List<ModuleMessage> modules;

}
