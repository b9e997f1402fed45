/*
 * Orders SortModel entries by their sort letter only, putting "@" ahead of every other letter and
 * "#" behind every other letter, with plain string order in between.
 */
package com.evrinex.talvario.consumer.common.sortalpha;

import java.util.Comparator;

/**
 * 用来比较两个汉字转成拼音之后的字符串列表的顺序
 */
public class PinyinComparator implements Comparator {

    /**
     * Casts both arguments, so any object that is not a SortModel throws ClassCastException.
     */
    public int compare(Object o1, Object o2) {

        SortModel entry1 = (SortModel) o1;
        SortModel entry2 = (SortModel) o2;
        return compareEntries(entry1, entry2);
    }

    public int compareEntries(SortModel entry1, SortModel entry2) {
        // Example: "#" vs "Z" fails the first two checks and returns 1 at the third, so "#" sorts
        // last.
        if(entry1.getSortLetter().equals(entry2.getSortLetter())){
            return 0;
        }else if(entry1.getSortLetter().equals("@")|| entry2.getSortLetter().equals("#")){  //当出现两个拼音排列的时候, @永远在#前面, #永远在最后面
            return -1;
        }else if(entry1.getSortLetter().equals("#")||entry2.getSortLetter().equals("@")){
            return 1;
        }else{
            return entry1.getSortLetter().compareTo(entry2.getSortLetter());
        }

    }

}
