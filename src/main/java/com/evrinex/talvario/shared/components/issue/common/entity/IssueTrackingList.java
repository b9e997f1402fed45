/*
 * A Serializable type with no fields or methods of its own.
 */
package com.evrinex.talvario.shared.components.issue.common.entity;

import java.io.Serializable;

public class IssueTrackingList implements Serializable {
}
