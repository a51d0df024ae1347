package com.ixlalor.inner.os;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.os.OPDiagnoseManagerWrapper, over the ROM's own
 * diagnose service, which Android 15 does not have. It keeps per issue type the count added and
 * the data written; a log can be saved for a type once something was recorded for it.
 */
public class OPDiagnoseManagerWrapper {
    public static final int ISSUE_OTA_FAIL = 7;

    private final Map<Integer, Integer> mIssueCounts = new HashMap<>();
    private final Map<Integer, List<String>> mDiagData = new HashMap<>();

    public OPDiagnoseManagerWrapper(Context context) {
    }

    public boolean addIssueCount(int issueType, int count) {
        if (count <= 0) {
            return false;
        }
        mIssueCounts.merge(issueType, count, Integer::sum);
        return true;
    }

    public boolean writeDiagData(int issueType, String issueDescription) {
        if (issueDescription == null) {
            return false;
        }
        mDiagData.computeIfAbsent(issueType, type -> new ArrayList<>()).add(issueDescription);
        return true;
    }

    public boolean saveDiagLog(int issueType) {
        return mIssueCounts.containsKey(issueType) || mDiagData.containsKey(issueType);
    }
}
