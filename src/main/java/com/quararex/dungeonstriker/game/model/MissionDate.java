/*
 * Reply type that adds no fields and carries only what BaseModel holds.
 */
package com.quararex.dungeonstriker.game.model;

import com.quararex.dungeonstriker.model.BaseModel;

public class MissionDate extends BaseModel {

}
