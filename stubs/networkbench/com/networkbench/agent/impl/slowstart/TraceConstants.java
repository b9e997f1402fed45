// Stand-in for com.networkbench (NetworkBench/Tingyun APM agent, never served): the trace kinds, categories and thread types the
// in-tree slowstart files name. The numbers reported are this stand-in's own.
package com.networkbench.agent.impl.slowstart;

public class TraceConstants {

    public enum TraceType {
        OTHER, BLANK
    }

    public enum Category {
        NETWORK(1);

        private final int value;

        Category(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum ThreadType {
        ASYNC(1);

        private final int value;

        ThreadType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
