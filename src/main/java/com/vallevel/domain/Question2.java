/*
 * Models one question of a form: its text, a list of direct child questions, a single audio
 * recording path and a list of image or documentation attachments, plus view state such as index,
 * tag and flags. The static lookups search a list of questions one level deep, checking each item
 * and then its direct children. Most attachment methods go through getValidRecordings first. That
 * method prunes the stored list in place to entries of the current record type that still exist,
 * and trims it to the limit. The add, update and remove methods then work on that same list,
 * matching entries by local id.
 */
package com.vallevel.domain;

import android.text.TextUtils;

import com.vallevel.core.AppUtils;
import com.google.gson.annotations.Expose;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Question2 extends QuestionBase2 {

    /**
     * Attachment limit for non-image record types. It is static and mutable, so a change applies
     * to every instance at once.
     */
    public static int maxCount = 3;

    /**
     * Attachment limit used instead of maxCount when the record type is Image.
     */
    public static int maxImageCount = 5;

    @Expose
    private String body;

    @Expose
    private List<Question2> childQuestions;

    @Expose
    private String recording;

    /**
     * Image and documentation attachments. This may be null until getValidRecordings creates it,
     * and that method rewrites it on every call.
     */
    @Expose
    private List<Recording> recordings;

    @Expose
    private Answer response;

    private int index;

    private String tag;

    private List<Question2> subQuestions;

    private String contentName;

    private boolean selected;

    private boolean skipped;

    private long startTime;

    private Boolean viewed;

    private Boolean completed;

    private Boolean finished;

    public String getBody() {
        return body;
    }

    public String getText() {
        return getTitle();
    }

    public String getDescription() {
        return body;
    }

    /**
     * The page shown for this item: its own content name when one was set, else its id.
     */
    public String getContentName() {
        return contentName != null ? contentName : getId();
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public int getStatusIndex() {
        return index;
    }

    public Answer getAnswer() {
        return response;
    }

    public String getRecordUrl() {
        return recording;
    }

    public void setRecordPath(String recording) {
        setRecording(recording);
    }

    public boolean isSkipped() {
        return skipped;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setViewed(Boolean viewed) {
        this.viewed = viewed;
    }

    public void setCompleted(Boolean completed) {
        this.completed = completed;
    }

    public void setFinished(Boolean finished) {
        this.finished = finished;
    }

    public int getIndex() {
        return index;
    }

    /** Marked right: a response whose isCorrect is true. */
    public boolean isCorrect() {
        return response != null && Boolean.TRUE.equals(response.isCorrect());
    }

    public Answer getResponse() {
        return response;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List<Question2> getSubQuestions() {
        if (this.subQuestions == null) {
            this.subQuestions = new ArrayList<>();
        }
        return this.subQuestions;
    }

    /**
     * Looks at this question and then only at its direct children, so a grandchild's id gives
     * null. It calls equals on each id checked, so those ids must be non-null.
     */
    public Question2 findQuestionById(String questionId) {
        if (getId().equals(questionId)) {
            return this;
        }

        if (childQuestions != null && childQuestions.size() > 0) {
            List<Question2> questions2 = childQuestions;
            for (Question2 question2 : questions2) {
                if (question2.getId().equals(questionId)) {
                    return question2;
                }
            }
        }

        return null;
    }

    /**
     * Returns the first match in list order, searching each item as findQuestionById does. A null
     * list or no match gives null.
     */
    public static Question2 findQuestion(List<Question2> questions2, String questionId) {
        if (questions2 != null) {
            for (Question2 question2 : questions2) {
                Question2 result = question2.findQuestionById(questionId);
                if (result != null) {
                    return result;
                }
            }
        }

        return null;
    }

    /**
     * Gives the position of the top-level item that is, or directly contains, the question. It
     * returns -1 when the list is null or nothing matches.
     */
    public static int indexOfQuestion(List<Question2> questions2, String questionId) {
        if (questions2 != null) {
            for (int index = 0; index < questions2.size(); index++) {
                Question2 question2 = questions2.get(index);
                if (question2.findQuestionById(questionId) != null) {
                    return index;
                }
            }
        }

        return -1;
    }

    /**
     * Builds the number shown for a question. This question gets seqNo itself; a direct child gets
     * seqNo, a dot and the child's zero-based position; anything else gets an empty string. For
     * example, seqNo 4 with the id at childQuestions position 1 gives "4.1".
     */
    public String getQuestionNumber(int seqNo, String questionId) {
        if (getId().equals(questionId)) {
            return String.valueOf(seqNo);
        }

        String suffix = "";
        if (childQuestions != null && childQuestions.size() > 0) {
            for (int i = 0; i < childQuestions.size(); i++) {
                Question2 questionClt = childQuestions.get(i);
                if (questionClt.getId().equals(questionId)) {
                    suffix = "." + String.valueOf(i);
                    break;
                }
            }
        }

        if (!TextUtils.isEmpty(suffix)) {
            return String.valueOf(seqNo) + suffix;
        } else {
            return "";
        }
    }

    /**
     * An Audio question counts as answered once a recording path is non-empty. Image and
     * Documentation questions need at least one valid attachment with a non-empty id. Any other
     * record type gives false.
     */
    public boolean hasAnswer() {
        EnumType.EnumRecordType recordType = getRecordType();

        if (recordType == EnumType.EnumRecordType.Audio) {
            return !TextUtils.isEmpty(recording);
        } else if (recordType == EnumType.EnumRecordType.Image
                || recordType == EnumType.EnumRecordType.Documentation) {
            List<Recording> recordings = getValidRecordings();
            for (Recording recording: recordings) {
                if (!TextUtils.isEmpty(recording.getId())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * True when a valid image attachment still has no id. hasMissingDocumentation below does the
     * same check for Documentation.
     */
    public boolean hasMissingImage() {
        if (getRecordType() == EnumType.EnumRecordType.Image) {
            List<Recording> recordings = getValidRecordings();
            for (Recording recording: recordings) {
                if (TextUtils.isEmpty(recording.getId())) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean hasMissingDocumentation() {
        if (getRecordType() == EnumType.EnumRecordType.Documentation) {
            List<Recording> recordings = getValidRecordings();
            for (Recording recording: recordings) {
                if (TextUtils.isEmpty(recording.getId())) {
                    return true;
                }
            }
        }

        return false;
    }

    public void setResponse(Answer response) {
        this.response = response;
    }

    /**
     * Removal matches on localId. The kept entries go into a separate list first because
     * getValidRecordings returns this.recordings itself. That list is then cleared and refilled,
     * which would lose the entries without the copy.
     */
    public void removeRecording(Recording recording) {
        if (recording == null) {
            return;
        }

        List<Recording> recordings = getValidRecordings();

        List<Recording> remained = new ArrayList<>();
        for (Recording existRecording: recordings) {
            if (!recording.getLocalId().equals(existRecording.getLocalId())) {
                remained.add(existRecording);
            }
        }

        this.recordings.clear();
        this.recordings.addAll(remained);
    }

    /**
     * Adds attachments up to the limit: 5 for Image, otherwise 3. It does nothing when the valid
     * list is already full.
     */
    public void addRecordings(List<Recording> recordings) {
        if (recordings == null || recordings.size() == 0) {
            return;
        }

        int maxCount = Question2.maxCount;
        if (getRecordType() == EnumType.EnumRecordType.Image) {
            maxCount = Question2.maxImageCount;
        }

        List<Recording> valueRecordings = getValidRecordings();

        if (valueRecordings.size() >= maxCount) {
            return;
        }

        // Entries without an id are compared only against entries already stored. They are not
        // compared against each other within the new batch.
        List<Recording> newRecordings = new ArrayList<>();
        for (Recording recording: recordings) {
            // a local recording is skipped if another local one already has the same file
            boolean addFlag = true;
            if (TextUtils.isEmpty(recording.getId())) {
                for (Recording existRecording: valueRecordings) {
                    if (TextUtils.isEmpty(existRecording.getId())) {
                        if (recording.getUrl().equals(existRecording.getUrl())) {
                            addFlag = false;
                            break;
                        }
                    }
                }
            }
            if (addFlag) {
                newRecordings.add(recording);
            }
        }

        // Adding stops as soon as the limit is reached. With 3 images stored and a limit of 5, a
        // batch of 4 adds only the first two. Entries of a different type are added here but
        // dropped by the next getValidRecordings call.
        for (Recording recording: newRecordings) {
            this.recordings.add(recording);
            if (this.recordings.size() >= maxCount) {
                break;
            }
        }
    }

    /**
     * Finds the stored entry with the same localId and overwrites its fields in place. With no
     * match, the entry is appended through addRecordings, so the limit and duplicate check still
     * apply.
     */
    public void updateRecording(Recording recordingToUpdate) {
        if (recordingToUpdate == null) {
            return;
        }

        boolean updated = false;
        List<Recording> recordings = getValidRecordings();
        for (Recording recording: recordings) {
            if (recordingToUpdate.getLocalId().equals(recording.getLocalId())) {
                recording.copyFrom(recordingToUpdate);
                updated = true;
                break;
            }
        }

        if (!updated) {
            List<Recording> recordingsToAdd = new ArrayList<>();
            recordingsToAdd.add(recordingToUpdate);

            addRecordings(recordingsToAdd);
        }
    }

    public boolean hasRecordType() {
        return getRecordType() != EnumType.EnumRecordType.Nothing;
    }

    /**
     * A null tag is replaced by an empty string on read, so this never returns null.
     */
    public String getTag() {
        if (this.tag == null) {
            this.tag = "";
        }

        return this.tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getRecording() {
        return this.recording;
    }

    /**
     * Strips one double quote from each end if present, so a value wrapped in quotes is stored
     * without them. A quote elsewhere in the string is kept, and null is stored as null.
     */
    public void setRecording(String recording) {
        if (recording != null) {
            if (recording.startsWith("\"")) {
                recording = recording.substring(1);
            }
            if (recording.endsWith("\"")) {
                recording = recording.substring(0, recording.length() - 1);
            }
        }
        this.recording = recording;
    }

    /**
     * Filters the stored list to entries of the current type and writes the result back into
     * this.recordings. Record type Image keeps type "Image"; any other record type keeps
     * "Documentation", compared ignoring case. An entry with an id is always kept. One without an
     * id is kept only if its content URI is accessible or a file exists at its url.
     */
    public List<Recording> getValidRecordings() {
        boolean includeImageOnly = (getRecordType() == EnumType.EnumRecordType.Image);

        int maxCount = Question2.maxCount;
        if (includeImageOnly) {
            maxCount = Question2.maxImageCount;
        }

        String type = "Documentation";
        if (includeImageOnly) {
            type = "Image";
        }

        if (recordings == null) {
            recordings = new ArrayList<>();
        }

        List<Recording> validRecordings = new ArrayList<>();

        for (Recording recording: recordings) {
            if (!type.equalsIgnoreCase(recording.getType())) {
                continue;
            }

            if (TextUtils.isEmpty(recording.getId())) {
                if (AppUtils.isUriAccessible(recording.getContentUri())) {
                    validRecordings.add(recording);
                    continue;
                }

                String path = recording.getUrl();
                File file = new File(path);
                if (file.exists()) {
                    validRecordings.add(recording);
                }
            } else {
                validRecordings.add(recording);
            }
        }

        // The list is rewritten only when something was dropped; equal sizes mean every entry
        // passed.
        if (validRecordings.size() != this.recordings.size()) {
            this.recordings.clear();
            this.recordings.addAll(validRecordings);
        }

        // When there are too many entries, only the first maxCount are kept; for example, 7 images
        // are trimmed to 5.
        if (this.recordings.size() > maxCount) {
            List<Recording> normalList = new ArrayList<>();
            for (int i = 0; i < maxCount; i++) {
                normalList.add(this.recordings.get(i));
            }

            this.recordings.clear();
            this.recordings.addAll(normalList);
        }

        // Returns the live field rather than a copy, so callers that change the list change the
        // question.
        return this.recordings;
    }

    /**
     * Uses the non-image limit whatever the record type, and never goes below zero. With 1 valid
     * entry, 3 - 1 = 2 slots remain.
     */
    public int getRemainingSlots() {
        List<Recording> validRecordings = getValidRecordings();

        int left = maxCount - validRecordings.size();
        if (left < 0) {
            left = 0;
        }

        return left;
    }

    /**
     * Same as getRemainingSlots but with the image limit: 2 valid entries leave 5 - 2 = 3.
     */
    public int getRemainingImageSlots() {
        List<Recording> validRecordings = getValidRecordings();

        int left = maxImageCount - validRecordings.size();
        if (left < 0) {
            left = 0;
        }

        return left;
    }

    /**
     * Resets the audio path to an empty string, which hasAnswer treats as unanswered for Audio.
     */
    public void clearRecordings() {
        this.recording = "";
        if (this.recordings != null) {
            this.recordings.clear();
        }
    }
}
