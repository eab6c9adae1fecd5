// Stand-in for the Paper API.
package com.destroystokyo.paper.entity.ai;

public enum GoalType { MOVE }
