/*
 * Empty open base type that can be subclassed and passed around as Serializable data.
 */
package com.evrinex.talvario.consumer.router.bean

import java.io.Serializable

open class BlurKeep : Serializable
