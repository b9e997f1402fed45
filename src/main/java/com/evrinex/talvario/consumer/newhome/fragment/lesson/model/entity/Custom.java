/*
 * Custom fields of a lesson, each parsed as a list of strings.
 */
package com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity;

import java.io.Serializable;
import java.util.List;

public class Custom implements Serializable {
    public List<String> views;
    public List<String> cource_period;
    public List<String> enclosure;
}
