/*
 * Gives each table handler the shared manager; creating a handler before initializeInstance throws
 * IllegalStateException.
 */
package com.evrinex.talvario.shared.components.common.database;

/**
 * DataBase Operation.
 */
public class SHDBHandler {
    protected SHDBManager dbManager = SHDBManager.getInstance();
}
