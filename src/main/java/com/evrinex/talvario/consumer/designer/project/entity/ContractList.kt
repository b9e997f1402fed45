/*
 * Immutable, Serializable record of one contract file: its name and two URLs.
 */
package com.evrinex.talvario.consumer.designer.project.entity

import java.io.Serializable

data class ContractList(val fileName: String, val fileUrl: String, val fileH5Url: String) : Serializable
