/*
 * Builds the fixed list of playable tracks, each pairing a display title with a raw resource
 * reference and a string key. Entries are added one at a time, so a track's position in the list
 * is set only by the order of the calls below. There are no fields and no shared state. Each call
 * creates and fills a new list, so one caller's changes to its copy never reach another caller.
 */
package com.music.player;

import com.example.fasail.player.model.Track;
import com.music.Zamilsalm.R;

import java.util.ArrayList;

/**
 * Has no instance state and is used only through its static builder.
 */
public class TrackCatalog {
    /**
     * Returns a fresh list of 56 entries: 24 in the first block and 32 in the second, with no
     * sorting or filtering applied.
     */
    public static ArrayList<Track> buildTrackList() {
        ArrayList<Track> list = new ArrayList<>();
        // In this first block the key number is the resource number plus 67. For example, m33 gets
        // key m100 and m56 gets key m123.
        list.add(Track.create("زفات الأعراس", R.raw.m33, "m100"));
        list.add(Track.create("الدائرة دارت", R.raw.m34, "m101"));
        list.add(Track.create("المعذرة يا وقت", R.raw.m35, "m102"));
        list.add(Track.create("النكف الزراعي", R.raw.m36, "m103"));
        list.add(Track.create("أنا امتهامي", R.raw.m37, "m104"));
        list.add(Track.create("أهل الخصال الحميدة", R.raw.m38, "m105"));
        list.add(Track.create("حـب الفضاء", R.raw.m39, "m106"));
        list.add(Track.create("خصنا الرحمن", R.raw.m40, "m107"));
        list.add(Track.create("خير مشهد", R.raw.m41, "m108"));
        list.add(Track.create("درب المكارم", R.raw.m42, "m109"));
        list.add(Track.create("سراجي الهامة", R.raw.m43, "m110"));
        list.add(Track.create("سيد الدنيا", R.raw.m44, "m111"));
        list.add(Track.create("صفوة الخلق", R.raw.m45, "m112"));
        list.add(Track.create("عيد هاماتنا", R.raw.m46, "m113"));
        list.add(Track.create("عيدنا", R.raw.m47, "m114"));
        list.add(Track.create("عيدي مع الله", R.raw.m48, "m115"));
        list.add(Track.create("قلبي الهايم", R.raw.m49, "m116"));
        list.add(Track.create("قمر الرسل", R.raw.m50, "m117"));
        list.add(Track.create("قوافل النور", R.raw.m51, "m118"));
        list.add(Track.create("لنا ميعاد", R.raw.m52, "m119"));
        list.add(Track.create("ما خابت ظنوني", R.raw.m53, "m120"));
        list.add(Track.create("مدى الدهر عالي", R.raw.m54, "m121"));
        list.add(Track.create("نحمل الراية", R.raw.m55, "m122"));
        list.add(Track.create("وكلت أمري", R.raw.m56, "m123"));
        // From here on, each key matches its resource name, from m1 up to m32. Titles are not
        // unique: this exact title occurs three times in the list with different resources and
        // keys, so a lookup should go by key, not by title.
        list.add(Track.create("درب المكارم", R.raw.m1, "m1"));
        list.add(Track.create("زامل جيزان", R.raw.m2, "m2"));
        list.add(Track.create("زامل البراءة انتصار", R.raw.m3, "m3"));
        list.add(Track.create("زامل حومي يا سرابي", R.raw.m4, "m4"));
        list.add(Track.create("زامل خصنا الرحمن", R.raw.m5, "m5"));
        list.add(Track.create("زامل رحبت شبوة", R.raw.m6, "m6"));
        list.add(Track.create("زامل روح الإيمان", R.raw.m7, "m7"));
        list.add(Track.create("زامل عهدنا باقيً", R.raw.m8, "m8"));
        // This title is used again for m16, so two entries share it but keep distinct keys.
        list.add(Track.create("زامل لا للاستسلام", R.raw.m9, "m9"));
        list.add(Track.create("زامل هذا اليمن", R.raw.m10, "m10"));
        list.add(Track.create("زامل هيبة المنظر", R.raw.m11, "m11"));
        list.add(Track.create("زامل يا سموات انحني", R.raw.m12, "m12"));
        list.add(Track.create("زامل الخط ناري", R.raw.m13, "m13"));
        list.add(Track.create("زامل عيد هاماتنا", R.raw.m14, "m14"));
        list.add(Track.create("زامل النكف الزراعي", R.raw.m15, "m15"));
        list.add(Track.create("زامل لا للاستسلام", R.raw.m16, "m16"));
        list.add(Track.create("قائد فدائي", R.raw.m17, "m17"));
        list.add(Track.create("زامل زمان الحرية", R.raw.m18, "m18"));
        list.add(Track.create("درب المكارم", R.raw.m19, "m19"));
        list.add(Track.create("زامل حياة الخلود", R.raw.m20, "m20"));
        list.add(Track.create("حسن الأهدل", R.raw.m21, "m21"));
        list.add(Track.create("فرحة العرس الجماعي", R.raw.m22, "m22"));
        list.add(Track.create("زامل شوامخ تعز", R.raw.m23, "m23"));
        list.add(Track.create("زامل صفوة الخلق", R.raw.m24, "m24"));
        list.add(Track.create("زامل عيد المؤمنين", R.raw.m25, "m25"));
        list.add(Track.create("زامل قمر الرسل", R.raw.m26, "m26"));
        list.add(Track.create("زامل بدر سبتمبر", R.raw.m27, "m27"));
        list.add(Track.create("زامل أهل الخصال الحميدة", R.raw.m28, "m28"));
        // Same title as the m5 entry, but with a separate resource and key.
        list.add(Track.create("زامل خصنا الرحمن", R.raw.m29, "m29"));
        list.add(Track.create("ألبوم زفات أعراس", R.raw.m30, "m30"));
        list.add(Track.create("زامل الدائرة دارت", R.raw.m31, "m31"));
        list.add(Track.create("زامل زيد الولاء", R.raw.m32, "m32"));
        // Returns the filled list in insertion order.
        return list;
    }
}
