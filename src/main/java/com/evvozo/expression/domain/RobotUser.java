/*
 * A user entity that adds nothing to EaseUser beyond its username constructor.
 */
package com.evvozo.expression.domain;

import com.hyphenate.easeui.domain.EaseUser;

/**
 * 机器人user实体
 */

public class RobotUser extends EaseUser {

	public RobotUser(String username) {
		super(username);
	}

}
