/*
 * Groups file entries into display groups and orders them for listing. scanFolderGroups gathers
 * entries from the file manager and from a non-recursive folder query, then hands them to
 * groupFiles. groupFiles first pulls out entries matching the folder rules in seriesRules, then
 * gives every remaining entry a key through computeGroupKeys and builds one group per distinct key
 * with createGroup. arrangeFiles then sorts the groups, pins the video-folder and "other" groups
 * to the front, and can flatten multi-entry groups into their children. seriesRules is static
 * state shared by every call, filled from resources whenever it is found empty.
 */
package com.tencent.mtt.base.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalrovia.openmaster.AppComponents;
import com.tencent.common.resources.MttResources;
import com.tencent.common.resources.TESResources;
import com.tencent.common.utils.FileUtils;
import com.tencent.common.utils.StringUtils;
import com.tencent.mtt.browser.file.FSFileInfo;
import com.tencent.mtt.browser.file.FileSorter;
import com.tencent.mtt.browser.file.FileQueryService;
import com.tencent.mtt.browser.video.engine.VideoEngine;
import com.tencent.mtt.video.browser.export.data.H5VideoDramaInfo;
import com.tencent.mtt.video.browser.export.data.IVideoDataManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileGroupHelper {
    /**
     * Groups whose groupKey equals this name are pinned first by arrangeFiles, and their children
     * are sorted with FileSorter rather than by normalized name.
     */
    public static final String videoDirName = TESResources.getString("file_directory_video");
    public static final String videoDirAlias = videoDirName;
    /**
     * Compared against a group's field i in arrangeFiles to find the group that is moved to the
     * front after the video-folder group.
     */
    public static final String otherFolderName = MttResources.getString(2131427627);
    /**
     * FolderRule entries applied in list order by addGroups; stays empty, and is retried on the
     * next call, if any of the four resource arrays is null.
     */
    private static ArrayList seriesRules = new ArrayList();

    /**
     * Returns the longest common subsequence length, using one rolling row instead of a full
     * table, so characters need not be adjacent; for example "abcd" and "acbd" give 3. Empty input
     * or any exception gives 0.
     */
    private static int lcsLength(String textA, String textB, boolean equalsIgnoreCase) {
        int length = 0;
        try {
            String first;
            if (equalsIgnoreCase) {
                first = textA.toLowerCase();
            } else {
                first = textA;
            }
            String second;
            if (equalsIgnoreCase) {
                second = textB.toLowerCase();
            } else {
                second = textB;
            }
            int lenA = first.length();
            int lenB = second.length();
            if (!(lenA == 0 || lenB == 0)) {
                int[] row = new int[lenB];
                for (int i = 0; i < lenA; i++) {
                    // The previous row's cell left of j, which row[j - 1] no longer holds.
                    int diagonal = 0;
                    for (int j = 0; j < lenB; j++) {
                        int above = row[j];
                        if (first.charAt(i) == second.charAt(j)) {
                            row[j] = (i == 0 || j == 0) ? 1 : diagonal + 1;
                        } else {
                            // On a mismatch the cell takes the larger of the cell above (row[j]
                            // still holds the previous row) and the cell to the left (row[j - 1],
                            // already updated in this row).
                            row[j] = Math.max(i == 0 ? 0 : row[j], j == 0 ? 0 : row[j - 1]);
                        }
                        // Saving the old row[j] before moving on makes it the diagonal for column
                        // j + 1.
                        diagonal = above;
                    }
                }
                // The last cell holds the result for the two whole strings.
                length = row[lenB - 1];
            }
            return length;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Moves every entry whose b value's parent path contains the rule keyword out of arrayList and
     * into a new group; the endsWith test is covered by contains. Because matches are removed from
     * the caller's list, later rules and the key-based grouping never see them. Returns null when
     * nothing matches.
     */
    public static FSFileInfo groupByRule(Context context, FolderRule rule, ArrayList arrayList) {
        if (arrayList == null || arrayList.isEmpty() || rule == null) {
            return null;
        }
        ArrayList arrayList2 = new ArrayList();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            FSFileInfo fSFileInfo = (FSFileInfo) it.next();
            String parentPath = FileUtils.getFileParentPath(fSFileInfo.b);
            if (parentPath != null && (parentPath.endsWith(rule.pathKeyword) || parentPath.contains(rule.pathKeyword))) {
                arrayList2.add(fSFileInfo);
                // This removal is what keeps one entry from landing in two groups.
                it.remove();
            }
        }
        if (arrayList2.isEmpty()) {
            return null;
        }
        FSFileInfo createGroup = createGroup(context, rule.groupKey, arrayList2);
        // A single match gives a group with d false, which keeps that entry's own name instead of
        // the rule's display name and description.
        if (!createGroup.d) {
            return createGroup;
        }
        createGroup.i = rule.displayName;
        if (TextUtils.isEmpty(rule.description)) {
            return createGroup;
        }
        createGroup.description = rule.description;
        return createGroup;
    }

    /**
     * Builds the parent entry for a group. One child copies the child's a and b and uses a as the
     * title with d false; two or more take b from the first child, set d true and take the title
     * from getSeriesName. Field f becomes the largest f among the children, fileSize becomes their
     * sum, and every child's groupKey is overwritten with str. An empty list leaves only groupKey
     * and children set.
     */
    public static FSFileInfo createGroup(Context context, String str, ArrayList arrayList) {
        FSFileInfo fSFileInfo = new FSFileInfo();
        fSFileInfo.groupKey = str;
        fSFileInfo.children = arrayList;
        if (!arrayList.isEmpty()) {
            FSFileInfo fSFileInfo2 = (FSFileInfo) arrayList.get(0);
            if (arrayList.size() == 1) {
                fSFileInfo.a = fSFileInfo2.a;
                fSFileInfo.b = fSFileInfo2.b;
                fSFileInfo.d = false;
                fSFileInfo.i = fSFileInfo.a;
            } else {
                fSFileInfo.b = fSFileInfo2.b;
                fSFileInfo.d = true;
                fSFileInfo.i = getSeriesName(context, arrayList);
            }
            fSFileInfo.childCount = arrayList.size();
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                FSFileInfo fSFileInfo3 = (FSFileInfo) it.next();
                if (fSFileInfo.f < fSFileInfo3.f) {
                    fSFileInfo.f = fSFileInfo3.f;
                }
                fSFileInfo.fileSize += fSFileInfo3.fileSize;
                fSFileInfo3.groupKey = str;
            }
        }
        return fSFileInfo;
    }

    public static String getDramaName(Context context, String str) {
        if (!TextUtils.isEmpty(str)) {
            // Returns null when the id is empty, when no video data manager is available, or when
            // it has no drama info for the id.
            IVideoDataManager manager = VideoEngine.getInstance(null).getVideoDataManager();
            if (manager != null) {
                H5VideoDramaInfo dramaInfo = manager.getDramaInfo(str);
                if (dramaInfo != null) {
                    return dramaInfo.mDramaName;
                }
            }
        }
        return null;
    }

    /**
     * Prefers a drama name looked up from the first child's group key. Otherwise it folds the
     * children's normalized titles through longestCommonSubstring: for example "abcx" then "abdx"
     * leaves "abx". If a title shares nothing with the running result, that title alone is
     * returned.
     */
    public static String getSeriesName(Context context, ArrayList arrayList) {
        if (arrayList.isEmpty()) {
            return null;
        }
        String str = null;
        String titleID = getGroupTitle((FSFileInfo) arrayList.get(0));
        if (!TextUtils.isEmpty(titleID)) {
            String dramaName = getDramaName(context, titleID);
            if (!TextUtils.isEmpty(dramaName)) {
                return dramaName;
            }
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            String normalizeTitle = normalizeTitle(((FSFileInfo) it.next()).a, false);
            if (str != null) {
                String common = longestCommonSubstring(str, normalizeTitle, true);
                if (TextUtils.isEmpty(common)) {
                    return normalizeTitle;
                }
                normalizeTitle = common;
            }
            str = normalizeTitle;
        }
        return str;
    }

    public static String getGroupTitle(FSFileInfo fSFileInfo) {
        String str = fSFileInfo.groupKey;
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        // A leading "n" is stripped, so "nABC" gives "ABC" while other keys are returned
        // unchanged.
        return str.startsWith("n") ? str.substring("n".length()) : str;
    }

    public static String extractFolderKey(String path) {
        File file = new File(path);
        file.getParent();
        file.getName();
        // No folder key is derived, so callers fall back to matching by title.
        return null;
    }

    /**
     * Cuts the extension, then finds an episode marker in a masked copy of the title and truncates
     * there. The mask keeps the title's length, so its match offsets index the unmasked string.
     * Example with withoutSeason true: "Show.S01E02.mp4" masks to "show_s__e__", which is
     * rewritten to "show___季__集"; the marker at 8 gives "Show.S01". The season "S01" is then split
     * off, separators and digits are removed, and the season is appended, giving "ShowS01". An
     * empty result or an exception falls back to the title with its extension cut.
     */
    private static String normalizeTitle(String title, boolean withoutSeason) {
        String str;
        try {
            int lastIndexOf = title.lastIndexOf(".");
            if (lastIndexOf >= 0) {
                str = title.substring(0, lastIndexOf);
            } else {
                str = title;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return title;
        }
        try {
            // Separators become "0", and the next replacement turns them into "_" together with
            // the ASCII, Chinese and full-width numerals.
            String str3 = str.toLowerCase().replaceAll("(?i)[^0-9a-zA-Z一-\u9fff\ufe30-\uffa0]", "0");
            str3 = str3.replaceAll("[\\d|零|一|二|三|四|五|六|七|八|九|十|百|０|１|２|３|４|５|８|４|５|６|７|８|９]", "_");
            // A season is present when removing the "s_e_" and "_季" forms shortens the mask.
            boolean hasSeason = str3.length() != str3.replaceAll("s(_+)e(_+)", "").replaceAll("(_+)季", "").length();
            // The replacement has the same length as what it replaces, which keeps mask offsets
            // aligned with str.
            str3 = str3.replaceAll("s(_+)e(_+)", "$1季$2集");
            Matcher matcher = Pattern.compile("第?_+集|ep_+").matcher(str3);
            if (matcher.find()) {
                str3 = str.substring(0, matcher.start());
            } else {
                str3 = str;
            }
            if (withoutSeason) {
                String season = null;
                if (hasSeason) {
                    String[] strArr = new String[]{"[s|S]\\d+", "第?[\\d|零|一|二|三|四|五|六|七|八|九|十|百|０|１|２|３|４|５|８|４|５|６|７|８|９]+季"};
                    // Both patterns run in order; the second one searches the string already cut
                    // before the first match.
                    for (String compile : strArr) {
                        Matcher matcher2 = Pattern.compile(compile).matcher(str3);
                        if (matcher2.find()) {
                            season = str3.substring(matcher2.start(), matcher2.end());
                            str3 = str3.substring(0, matcher2.start());
                        }
                    }
                }
                str3 = str3.replaceAll("(?i)[^0-9a-zA-Z一-\u9fff\ufe30-\uffa0]", "");
                str3 = str3.replaceAll("[\\d|零|一|二|三|四|五|六|七|八|九|十|百|０|１|２|３|４|５|８|４|５|６|７|８|９]", "");
                if (season != null) {
                    str3 = str3 + season;
                }
            } else {
                // Without the season split, only the trailing run of separators is trimmed.
                str3 = str3.replaceAll("(.*?)(?i)[^0-9a-zA-Z一-\u9fff\ufe30-\uffa0]*$", "$1");
            }
            if (!TextUtils.isEmpty(str3)) {
                return str3;
            }
            return str;
        } catch (Exception e) {
            e.printStackTrace();
            return str;
        }
    }

    private static void loadSeriesRules(Context context) {
        if (seriesRules.size() == 0) {
            String[] stringArray = MttResources.getStringArray(2131230735);
            String[] stringArray2 = MttResources.getStringArray(2131230738);
            String[] stringArray3 = MttResources.getStringArray(2131230736);
            String[] stringArray4 = MttResources.getStringArray(2131230737);
            // The four arrays are parallel, and the first one's length drives the loop.
            if (stringArray != null && stringArray2 != null && stringArray3 != null && stringArray4 != null) {
                for (int i = 0; i < stringArray.length; i++) {
                    FolderRule rule = new FolderRule();
                    rule.displayName = stringArray2[i];
                    rule.pathKeyword = stringArray[i];
                    rule.groupKey = stringArray3[i];
                    rule.description = stringArray4[i];
                    seriesRules.add(rule);
                }
            }
        }
    }

    /**
     * Applies every rule in list order. Since matched entries are removed, each entry joins at
     * most the first rule that matches it.
     */
    private static void addGroups(Context context, ArrayList arrayList, ArrayList arrayList2) {
        if (context != null && arrayList != null) {
            loadSeriesRules(context);
            Iterator it = seriesRules.iterator();
            while (it.hasNext()) {
                FSFileInfo groupByRule = groupByRule(context, (FolderRule) it.next(), arrayList);
                if (groupByRule != null) {
                    arrayList2.add(groupByRule);
                }
            }
        }
    }

    /**
     * Temporarily stores each entry's normalized name in groupKey, because FileNameComparator
     * compares groupKey. Afterwards every key is set to the first entry's original key, which
     * restores the originals when all entries share one key, as createGroup leaves its children.
     */
    public static void sortByName(List list) {
        if (list != null && list.size() > 1) {
            String str = ((FSFileInfo) list.get(0)).groupKey;
            Iterator it = list.iterator();
            while (it.hasNext()) {
                FSFileInfo fSFileInfo = (FSFileInfo) it.next();
                fSFileInfo.groupKey = normalizeName(fSFileInfo.a);
            }
            Collections.sort(list, new FileNameComparator());
            it = list.iterator();
            while (it.hasNext()) {
                ((FSFileInfo) it.next()).groupKey = str;
            }
        }
    }

    /**
     * Sorts with FileSorter, then moves the video-folder and "other" groups to the head. When
     * flatFolder is set, each entry with d true is replaced by its child list, and other entries
     * stay as they are.
     */
    public static void arrangeFiles(List fileInfoList, boolean flatFolder) {
        if (fileInfoList != null && !fileInfoList.isEmpty()) {
            FileSorter.sortFiles(fileInfoList, true);
            FileSorter.sortGroups(fileInfoList);
            ArrayList arrayList = new ArrayList();
            Iterator it = fileInfoList.iterator();
            while (it.hasNext()) {
                FSFileInfo fSFileInfo = (FSFileInfo) it.next();
                if (StringUtils.isStringEqual(fSFileInfo.groupKey, videoDirAlias)) {
                    // The video-folder group goes in ahead of the "other" group, whatever order
                    // they are found in.
                    arrayList.add(0, fSFileInfo);
                }
                if (StringUtils.isStringEqual(fSFileInfo.i, otherFolderName)) {
                    arrayList.add(fSFileInfo);
                }
                // Scanning stops once three entries are collected; an entry matching both checks
                // is added twice.
                if (arrayList.size() > 2) {
                    break;
                }
            }
            if (arrayList.size() > 0) {
                // Removing and then re-adding at index 0 moves the collected entries to the front
                // in collected order.
                fileInfoList.removeAll(arrayList);
                fileInfoList.addAll(0, arrayList);
            }
            if (flatFolder) {
                ArrayList arrayList2 = new ArrayList(fileInfoList);
                fileInfoList.clear();
                Iterator it2 = arrayList2.iterator();
                while (it2.hasNext()) {
                    FSFileInfo fSFileInfo2 = (FSFileInfo) it2.next();
                    if (fSFileInfo2.d) {
                        ArrayList childList = getChildList(fSFileInfo2);
                        if (childList != null) {
                            if (StringUtils.isStringEqual(fSFileInfo2.groupKey, videoDirAlias)) {
                                FileSorter.sortFiles(childList, true);
                            } else {
                                sortByName(childList);
                            }
                            fileInfoList.addAll(childList);
                        }
                    } else {
                        fileInfoList.add(fSFileInfo2);
                    }
                }
            }
        }
    }

    /**
     * Keys come from the existing groupKey, then from extractFolderKey, then from a near-identical
     * earlier title, and finally from a hash-based "l" key. Returns null for a null or empty list.
     */
    public static String[] computeGroupKeys(List files, boolean useExistingKeys, boolean matchFolderKeys) {
        if (files == null || files.isEmpty()) {
            return null;
        }

        int size = files.size();
        String[] titles = new String[size];
        String[] groupKeys = new String[size];

        for (int i = 0; i < size; i++) {
            FSFileInfo currentFile = (FSFileInfo) files.get(i);
            // Titles keep their season, so different seasons of one show stay apart.
            titles[i] = normalizeTitle(currentFile.a, true);

            if (useExistingKeys) {
                groupKeys[i] = currentFile.groupKey;
                if (groupKeys[i] == null) {
                    groupKeys[i] = extractFolderKey(currentFile.b);
                }
            } else {
                groupKeys[i] = null;
            }
        }

        // Files without a key take the key of an earlier file whose title is nearly identical.
        for (int m = 0; m < size; m++) {
            if (groupKeys[m] == null) {
                int l = titles[m].length();

                for (int j = 0; j < m; j++) {
                    // Earlier keys are never null here, because each earlier iteration filled its
                    // slot before this one. Unless matchFolderKeys is set, keys starting with "n"
                    // are never borrowed.
                    if (matchFolderKeys || !groupKeys[j].startsWith("n")) {
                        int titleLength = titles[j].length();

                        if (l != 0 && titleLength != 0) {
                            int lcsLen = lcsLength(titles[m], titles[j], true);
                            // The ratio must exceed 0.95. With a longer title of 20 characters, a
                            // common length of 19 gives exactly 0.95 and fails, so titles up to 20
                            // characters must match fully, ignoring case.
                            if (((float) lcsLen) / Math.max(l, titleLength) > 0.95) {
                                groupKeys[m] = groupKeys[j];
                                break;
                            }
                        }
                    }
                }

                if (groupKeys[m] == null) {
                    // The "l" prefix plus the hash of field b gives an unmatched entry a key of
                    // its own.
                    groupKeys[m] = "l" + ((FSFileInfo) files.get(m)).b.hashCode();
                }
            }
        }
        return groupKeys;
    }

    /**
     * Produces a sort key: the extension is cut, the name is lowercased and stripped of
     * separators, and Chinese and full-width numerals are mapped to ASCII digits. Number runs of
     * one or two digits are then zero-padded to three. For example "第十二集" becomes "第12集" and then
     * "第012集", and "第2集" becomes "第002集".
     */
    private static String normalizeName(String name) {
        int lastIndexOf = name.lastIndexOf(".");
        if (lastIndexOf >= 0) {
            name = name.substring(0, lastIndexOf);
        }
        return name.toLowerCase().replaceAll("(?i)[^0-9a-zA-Z一-\u9fff\ufe30-\uffa0]", "").replaceAll("零|０", "0").replaceAll("一|１", "1").replaceAll("二|２", "2").replaceAll("三|３", "3").replaceAll("四|４", "4").replaceAll("五|５", "5").replaceAll("六|６", "6").replaceAll("七|７", "7").replaceAll("八|８", "8").replaceAll("九|９", "9").replaceAll("(?<!\\d)十", "1").replaceAll("十|百", "").replaceAll("(?<!\\d)(\\d)(?!\\d)", "0$1").replaceAll("(?<!\\d)(\\d\\d)(?!\\d)", "0$1");
    }

    /**
     * Despite its name, this fills the full longest-common-subsequence table and walks back from
     * the last cell. Matched characters are taken from textA in their original case. Empty input
     * returns "".
     */
    private static String longestCommonSubstring(String textA, String textB, boolean ignoreCase) {
        String first = ignoreCase ? textA.toLowerCase() : textA;
        String second = ignoreCase ? textB.toLowerCase() : textB;
        int lenA = first.length();
        int lenB = second.length();
        if (lenA == 0 || lenB == 0) {
            return "";
        }

        int[][] dp = new int[lenA][lenB];

        for (int i = 0; i < lenA; i++) {
            for (int j = 0; j < lenB; j++) {
                if (first.charAt(i) == second.charAt(j)) {
                    dp[i][j] = (i == 0 || j == 0) ? 1 : dp[i - 1][j - 1] + 1;
                } else {
                    dp[i][j] = Math.max((i == 0) ? 0 : dp[i - 1][j], (j == 0) ? 0 : dp[i][j - 1]);
                }
            }
        }

        int maxLen = dp[lenA - 1][lenB - 1];
        char[] sb = new char[maxLen];

        int i = lenA - 1;
        int j = lenB - 1;
        int resultIdx = maxLen;

        while (i >= 0 && j >= 0 && dp[i][j] > 0 && resultIdx > 0) {
            if (first.charAt(i) == second.charAt(j)) {
                sb[--resultIdx] = textA.charAt(i);
                i--;
                j--;
            } else if (i > 0 && dp[i - 1][j] == dp[i][j]) {
                i--;
            } else {
                j--;
            }
        }

        return new String(sb);
    }

    public static ArrayList scanFolderGroups(Context context, String path) {
        // The file manager's entries are merged below with the folder query, and duplicates are
        // skipped through contains.
        ArrayList files = AppComponents.getFileManager(context).queryFiles(null, (byte) 3, Integer.MAX_VALUE);
        String[] folderPaths = new String[2];
        folderPaths[0] = StoragePaths.getVideoDirectory();
        String fileParentPath = FileUtils.getFileParentPath(path);
        // The parent folder is queried only when it differs from the video directory; otherwise
        // the second slot stays null.
        if (!TextUtils.isEmpty(fileParentPath) && !fileParentPath.equals(folderPaths[0])) {
            folderPaths[1] = fileParentPath;
        }
        Bundle bundle = new Bundle();
        bundle.putStringArray("folderPaths", folderPaths);
        bundle.putByte("fileType", (byte) 3);
        bundle.putBoolean("noHiddenFiles", true);
        bundle.putByte("sortType", (byte) 0);
        bundle.putBoolean("recurse", false);
        bundle.putBoolean("includeSubFolder", false);
        for (FSFileInfo info : (ArrayList<FSFileInfo>) FileQueryService.getInstance().query((byte) 1, bundle)) {
            if (!files.contains(info)) {
                files.add(info);
            }
        }
        ArrayList groups = groupFiles(context, files);
        // Flattening with true makes the result a flat list of entries rather than groups.
        arrangeFiles(groups, true);
        return groups;
    }

    /**
     * Rule groups come first, followed by one group per distinct key in order of first appearance.
     * Nulling out later matches keeps a key from producing a second group. A key held by one entry
     * still gives a group, with d false.
     */
    public static ArrayList groupFiles(Context context, ArrayList files) {
        ArrayList groups = new ArrayList();
        addGroups(context, files, groups);

        String[] keys = computeGroupKeys(files, true, false);
        if (keys != null) {
            for (int i = 0; i < files.size(); i++) {
                if (keys[i] != null) {
                    ArrayList group = new ArrayList();
                    group.add(files.get(i));
                    for (int j = i + 1; j < files.size(); j++) {
                        if (keys[i].equals(keys[j])) {
                            group.add(files.get(j));
                            keys[j] = null;
                        }
                    }
                    groups.add(createGroup(context, keys[i], group));
                }
            }
        }
        return groups;
    }

    public static ArrayList getChildList(FSFileInfo fileInfo) {
        // Any other children type gives null, which arrangeFiles skips.
        if (fileInfo.children instanceof ArrayList) {
            return (ArrayList) fileInfo.children;
        }
        return null;
    }

    /** Short names (x): a_3 the video folder's name, c the "other" folder's name. */
    public static final String a_3 = videoDirName;
    public static final String c = otherFolderName;
}
