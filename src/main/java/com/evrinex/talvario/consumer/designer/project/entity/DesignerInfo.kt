/*
 * Serializable holder for a designer's id, avatar, name and mobile number.
 */
package com.evrinex.talvario.consumer.designer.project.entity

import java.io.Serializable

data class DesignerInfo(val designerId: String, val designerAvatar: String, val designerName: String, val designerMobile: String) : Serializable
