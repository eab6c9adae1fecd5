// Stand-in for Paper's mob goal API.
package com.destroystokyo.paper.entity.ai;

public enum GoalType { MOVE }
