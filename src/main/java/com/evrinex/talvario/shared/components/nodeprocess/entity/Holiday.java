package com.evrinex.talvario.shared.components.nodeprocess.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The working calendar of the construction schedule: ISO 8601 dates that are days off
 * (holidays) and weekend dates that are worked (weekWorks).
 */
public class Holiday implements Serializable {

    public List<String> holidays;

    public List<String> weekWorks;
}
