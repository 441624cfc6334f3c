/*
 * Moves backup data between zip archives, local files and Android document folders. It pulls
 * selected entries out of a password-protected zip, either as text or as files under an output
 * folder, and it stores and loads backup records as encrypted JSON. Each extraction method walks a
 * list of UnZipTask objects, matches entries by exact path, sets each task's status, and stops
 * once no task is left NotFound, which serves as the pending state. unzipBackupSource then retries
 * failed or unmatched tasks through collectRetryTasks. For document sources the data is read from
 * the first of these that is available: a local zip, its cache file, a folder that unzipToDocument
 * already expanded and marked with unZip.txt, or the zip document streamed through the content
 * resolver. Records live under root/backupName/levelName with answers and histories subfolders,
 * and an upload.txt in the level folder names items that loading treats as unselected.
 */
package com.vallevel.standard.service.common.sdcard;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.documentfile.provider.DocumentFile;

import com.vallevel.standard.service.common.Constants;
import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.database.contract.BackupData;
import com.vallevel.standard.service.database.contract.BackupFile;
import com.vallevel.standard.service.database.contract.BackupRecord;
import com.vallevel.standard.service.database.contract.BackupSource;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.io.inputstream.ZipInputStream;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.LocalFileHeader;

/**
 * @desc 解压工具
 */
public class ZipTool {

    /**
     * Subfolder under each level folder that holds one encrypted JSON file per BackupFile.
     * writeBackupToDocument and writeBackupToFile write it, and the loadBackupRecord methods read
     * it. Because the field is public and not final, reassigning it changes both the writing and
     * the reading side at once.
     */
    public static String answersDirName = "answers";
    /**
     * Subfolder under each level folder that holds one encrypted JSON file per BackupData. It is
     * written and read by the same methods as the answers folder.
     */
    public static String historiesDirName = "histories";

    /**
     * Result of one extraction or write attempt. In task lists NotFound also means pending:
     * hasPendingTasks keeps the extraction loops running while any task holds it, and
     * collectRetryTasks resets retried tasks back to it.
     */
    public enum UnZipStatus {

        Failed(1),     //失败
        Success(2),   //成功
        NotFound(3);      //未找到文件

        /**
         * Numeric code for each constant, the inverse of valueOf(int).
         */
        public int value;

        private UnZipStatus(int value) {
            this.value = value;
        }

        /**
         * Maps a stored code back to a constant. Any code other than 1, 2 or 3, for example 0 or
         * -1, falls back to NotFound, so an unknown code reads as pending.
         */
        public static UnZipStatus valueOf(int value) {
            switch (value) {
                case 1:
                    return Failed;
                case 2:
                    return Success;
                case 3:
                    return NotFound;
                default:
                    return NotFound;
            }
        }
    }

    /**
     * @desc 读取Zipxx.xx.zip文件列表(Utf8)
     */
    private static List<String> readZipContentFromStream(InputStream inputStream, List<UnZipTask> unZipTaskList, String unZipPwd) {
        // Streams the archive from front to back with the given password and UTF-8 entry names, so
        // it works on a content-resolver stream that cannot seek. A null password makes
        // toCharArray throw, and the outer catch turns that into an empty result. The caller's
        // stream is closed here in every case.
        ZipInputStream zipInputStream = null;
        List<String> resultList = new ArrayList<String>();

        try {
            if (inputStream != null) {
                zipInputStream = new ZipInputStream(inputStream, unZipPwd.toCharArray(), Charset.forName("UTF-8"));
                LocalFileHeader localFileHeader;

                ByteArrayOutputStream resultContent = null;
                // With no pending task the archive is never read. The loop condition checks again
                // after each entry, so reading ends as soon as the last task is settled instead of
                // running to the end of the archive.
                if (hasPendingTasks(unZipTaskList)) {
                    while ((localFileHeader = zipInputStream.getNextEntry()) != null && hasPendingTasks(unZipTaskList)) {
                        String entryPath = localFileHeader.getFileName();

                        UnZipStatus unZipStatus = UnZipStatus.NotFound;

                        // Only entries whose name equals a task's file path exactly, case
                        // included, are read. The whole entry is buffered in memory before it is
                        // decoded.
                        if (containsTaskPath(unZipTaskList, entryPath)) {
                            try {
                                resultContent = new ByteArrayOutputStream();
                                byte[] buffer = new byte[4096];

                                int len = 0;
                                while ((len = zipInputStream.read(buffer)) != -1) {
                                    resultContent.write(buffer, 0, len);
                                }
                                // toString decodes with the platform default charset. Results are
                                // appended in archive order, not task order, and carry no path, so
                                // the list alone does not say which task each string belongs to.
                                resultList.add(resultContent.toString());

                                unZipStatus = UnZipStatus.Success;
                            } catch (Exception e) {
                                unZipStatus = UnZipStatus.Failed;
                            }
                            // The status is keyed by the entry name, so that name must equal the
                            // task's file path for the task to leave the pending state.
                            updateTaskStatus(unZipTaskList, entryPath, unZipStatus);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                // Errors while closing are ignored so that the caller's input stream below is
                // still closed.
                if (zipInputStream != null)
                    zipInputStream.close();
            } catch (Exception ex) {
            }
            try {
                if (inputStream != null)
                    inputStream.close();
            } catch (Exception ex) {
            }
        }
        return resultList;
    }

    /**
     * Returns the text of every entry named by a pending task and picks where to read from. For a
     * document source it tries a local zip from getZipFile(backupFile) first, then an existing
     * cache file, then the document route. Any other source reads getFile(). Tasks are updated in
     * place: afterwards each matched task is Success or Failed, and unmatched ones stay NotFound.
     */
    public static List<String> readEntryList(Context context, DocumentFile backupDoucment, File backupFile, BackupSource backupSource, List<UnZipTask> unZipTaskList, String unZipPwd) {
        List<String> zipList = new ArrayList<String>();
        if (backupSource.isDocument()) {
            File zipFile = backupSource.getZipFile(backupFile);
            if (zipFile != null) {
                zipList.addAll(readzipCotentFromFile(zipFile, unZipTaskList, unZipPwd));
            } else {
                zipFile = backupSource.getCacheFile();
                if (zipFile != null && zipFile.exists()) {
                    Log.v("unziptest", "read zip from document file cache");

                    zipList.addAll(readzipCotentFromFile(zipFile, unZipTaskList, unZipPwd));
                } else {
                    // Falls through to the document itself only when neither a local zip nor an
                    // existing cache file is available.
                    zipList.addAll(readzipCotentFromDocument(context, backupDoucment, backupSource.getDocument(), unZipTaskList, unZipPwd));
                }
            }
        } else {
            File zipFile = backupSource.getFile();
            zipList.addAll(readzipCotentFromFile(zipFile, unZipTaskList, unZipPwd));
        }
        return zipList;
    }

    private static List<String> readzipCotentFromDocument(Context context, DocumentFile backupDocument, DocumentFile zipDocument, List<UnZipTask> unZipTaskList, String unZipPwd) {
        List<String> zipList = new ArrayList<String>();
        try {
            // A null or missing zip document gives an empty list and leaves the tasks untouched.
            if (zipDocument != null && zipDocument.exists()) {

                // unZip.txt under the backup folder marks content that unzipToDocument already
                // expanded. When it is present, entries are read from those documents instead of
                // streaming the archive again, and the password is not used.
                DocumentFile unZipDocument = findUnZipFile(context, backupDocument);
                if (unZipDocument != null) {
                    zipList.addAll(readEntryContent(context, backupDocument, unZipDocument, unZipTaskList));
                } else {
                    // Otherwise the zip is streamed, and readZipContentFromStream closes this
                    // stream.
                    InputStream inputStream = context.getContentResolver().openInputStream(zipDocument.getUri());
                    zipList.addAll(readZipContentFromStream(inputStream, unZipTaskList, unZipPwd));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return zipList;
    }

    private static List<String> readzipCotentFromFile(File zipFile, List<UnZipTask> unZipTaskList, String unZipPwd) {
        List<String> resultList = new ArrayList<String>();
        try {
            // Uses zip4j's random-access ZipFile, which reads the central directory, so headers
            // can be scanned without inflating entries that do not match. The password is applied
            // only when the archive reports encryption. A missing file or an invalid archive gives
            // an empty list.
            if (zipFile != null && zipFile.exists()) {
                net.lingala.zip4j.ZipFile localZipFile = new net.lingala.zip4j.ZipFile(zipFile);
                localZipFile.setCharset(Charset.forName("UTF-8"));

                if (localZipFile.isValidZipFile()) {
                    if (localZipFile.isEncrypted()) {
                        localZipFile.setPassword(unZipPwd.toCharArray());
                    }
                    List<FileHeader> fileHeaders = localZipFile.getFileHeaders();
                    for (FileHeader fileHeader : fileHeaders) {
                        // Stops scanning as soon as every task has left NotFound.
                        if (!hasPendingTasks(unZipTaskList)) break;

                        String entryPath = fileHeader.getFileName();

                        if (containsTaskPath(unZipTaskList, entryPath)) {

                            UnZipStatus unZipStatus = UnZipStatus.NotFound;

                            try {
                                BufferedReader bufferReader = new BufferedReader(new InputStreamReader(localZipFile.getInputStream(fileHeader), "UTF-8"));

                                StringBuffer buffer = new StringBuffer();
                                String line;

                                // readLine strips line terminators, so a multi-line entry comes
                                // back joined without newlines. For example, the lines "a" and "b"
                                // give "ab".
                                while ((line = bufferReader.readLine()) != null) {
                                    buffer.append(line);
                                }
                                resultList.add(buffer.toString());
                                unZipStatus = UnZipStatus.Success;

                            } catch (Exception ex) {
                                unZipStatus = UnZipStatus.Failed;
                            }
                            // The status is keyed by the entry name, so it reaches only tasks
                            // whose file path equals that name.
                            updateTaskStatus(unZipTaskList, entryPath, unZipStatus);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return resultList;
    }

    public static List<String> readEntryContent(Context context, DocumentFile backupDocument, DocumentFile zipDocument, List<UnZipTask> unZipTaskList) {
        List<String> resultList = new ArrayList<String>();
        // Reads entries that unzipToDocument previously expanded into the backup folder.
        // zipDocument is only tested for null. Each task's zip path is looked up under
        // backupDocument, and tasks whose document is missing stay NotFound.
        if (zipDocument != null) {
            try {
                for (UnZipTask unZipTask : unZipTaskList) {
                    DocumentFile entryFile = findDocumentByPath(context, backupDocument, unZipTask.getZipPath());

                    if (entryFile != null) {
                        UnZipStatus unZipStatus = UnZipStatus.NotFound;

                        // The status is recorded under the task's file path, not under the zip
                        // path used for the lookup.
                        String itemPath = unZipTask.getFilePath();

                        try {
                            byte[] buffer = new byte[4096];  // 缓冲区大小4096

                            InputStream inputStream = null;
                            try {
                                inputStream = context.getContentResolver().openInputStream(entryFile.getUri());

                                ByteArrayOutputStream content = new ByteArrayOutputStream();
                                int len;
                                long position = 0L;
                                // Passes the running byte offset to Utils.decryptBlock on each
                                // 4096-byte read, mirroring the offset unzipToDocument passes to
                                // Utils.encryptBlock when writing. Reading must therefore start at
                                // offset 0 and cover the document in order. For example, reads of
                                // 4096 and then 100 bytes use offsets 0 and 4096, and only the
                                // first len bytes of each returned block are kept.
                                while ((len = inputStream.read(buffer)) != -1) {
                                    byte[] byteContent = Utils.decryptBlock(buffer, position);
                                    position += len;
                                    content.write(byteContent, 0, len);
                                }
                                // Decodes the collected bytes with the platform default charset.
                                resultList.add(content.toString());
                                unZipStatus = UnZipStatus.Success;
                            } catch (Exception e) {
                                unZipStatus = UnZipStatus.Failed;
                            } finally {
                                if (inputStream != null) {
                                    try {
                                        inputStream.close();
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        } catch (Exception e) {
                            unZipStatus = UnZipStatus.Failed;
                        }
                        updateTaskStatus(unZipTaskList, itemPath, unZipStatus);
                    }
                }
            } catch (Exception ex) {
            }
        }
        return resultList;
    }

    /**
     * Returns the readable unZip.txt file directly inside parentDocument, or null when the parent
     * is null or the file is absent. This presence test is what selects the pre-expanded route in
     * readzipCotentFromDocument and unzipByDocument.
     */
    public static DocumentFile findUnZipFile(Context context, DocumentFile parentDocument) {

        if (parentDocument != null) {
            DocumentFile unZipFile = findDocumentByPath(context, parentDocument, ZipTool.getUnZipListName());
            if (unZipFile != null) {
                return unZipFile;
            }
        }
        return null;
    }

    private static DocumentFile getDocumentFromUri(Context context, String uri, boolean isTreeUri) {
        // Wraps a URI string as a tree document or a single document and returns it only if it can
        // be read. An empty string, a parse failure or an unreadable document all give null.
        try {
            if (!TextUtils.isEmpty(uri)) {
                Uri parentUri = Uri.parse(uri);

                DocumentFile parentDocument = null;
                if (isTreeUri) {
                    parentDocument = DocumentFile.fromTreeUri(context, parentUri);
                } else {
                    parentDocument = DocumentFile.fromSingleUri(context, parentUri);
                }

                if (parentDocument != null && parentDocument.canRead()) {
                    return parentDocument;
                }
            }
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * @desc 通过路径查询Document文件
     */
    public static DocumentFile findDocumentByPath(Context context, DocumentFile parentDocument, String filePath) {
        // Builds the child URI by appending the encoded path to the parent's URI string instead of
        // listing the folder. Uri.encode also escapes slashes, so a nested path such as
        // "Resource/img/a.png" is appended as a single segment with %2F separators. parentDocument
        // must not be null. A parent that is not a folder, a missing child or a child that is a
        // folder all give null.
        if (parentDocument.isDirectory()) {
            // A leading separator is added so the appended text starts with an encoded slash. For
            // example, "unZip.txt" becomes "/unZip.txt" before encoding.
            if (!filePath.startsWith(File.separator)) {
                filePath = File.separator + filePath;
            }

            String uri = parentDocument.getUri().toString() + Uri.encode(filePath);
            // 查找已经存在的Document
            DocumentFile childDocument = getDocumentFromUri(context, uri, false);
            if (childDocument != null && childDocument.isFile() && childDocument.canRead()) {
                return childDocument;
            }
        }
        return null;
    }

    // 通过文件名查询
    public static DocumentFile findDocumentByName(List<BackupSource> backupSourceList, String fileName) {
        // Returns the document of the first source whose name equals fileName, ignoring case. A
        // null list or no match gives null.
        if (backupSourceList != null) {
            for (BackupSource backupSource : backupSourceList) {
                if (backupSource.getName().equalsIgnoreCase(fileName)) {
                    return backupSource.getDocument();
                }
            }
        }
        return null;
    }

    public static DocumentFile findDocumentByStrippedName(List<BackupSource> backupSourceList, String strippedFileName) {
        // Cuts the name at its first dot, so "level.1.zip" is looked up as "level".
        String fileName = stripExtension(strippedFileName);

        return findDocumentByName(backupSourceList, fileName);
    }

    /**
     * @desc 创建或查询已经存在的Document文件
     */
    public static DocumentFile resolveDocumentPath(Context context, DocumentFile parentDocument, String path, boolean canCreateNew, boolean clearFolder, HashMap<String, DocumentFile> innerDocumentMap) {
        // Same as resolveDocumentPathFromUris without a list of known URIs, so the path is always
        // walked segment by segment from parentDocument.
        return resolveDocumentPathFromUris(context, parentDocument, path, canCreateNew, clearFolder, null, innerDocumentMap);
    }

    /**
     * @desc 创建或查询已经存在的Document文件
     */
    public static DocumentFile resolveDocumentPathFromUris(Context context, DocumentFile parentDocument, String path, boolean canCreateNew, boolean clearFolder, List<String> uriList, HashMap<String, DocumentFile> innerDocumentMap) {
        // Resolves a slash-separated path below parentDocument and can create it. It tries uriList
        // first, then walks the path one segment at a time. Folders cached in innerDocumentMap are
        // reused; the keys are relative paths joined with File.separator. Every folder it resolves
        // is added to the map, so calls that share one map skip repeated findFile lookups. Returns
        // null when any segment cannot be found or created.
        DocumentFile destDocument = null;

        // 查找列表里存在的文件
        if (uriList != null) {
            try {
                // Both URIs are decoded before comparison, so percent-encoded separators compare
                // as plain text. A child matches when, after the parent prefix and one leading
                // slash are removed, it equals path ignoring case. For example, parent "P" and
                // child "P/a/b.txt" give "a/b.txt".
                String parentUri = parentDocument.getUri().toString();
                parentUri = Uri.decode(parentUri);
                for (String childUri : uriList) {
                    String decodedChildUri = Uri.decode(childUri);
                    if (!TextUtils.isEmpty(decodedChildUri)
                            && decodedChildUri.startsWith(parentUri)) {

                        String relativeFilePath = decodedChildUri.replace(parentUri, "");
                        if (relativeFilePath.startsWith("/")) {
                            relativeFilePath = relativeFilePath.substring(1);
                        }

                        if (relativeFilePath.equalsIgnoreCase(path)) {
                            // 查找已经存在的Document
                            destDocument = getDocumentFromUri(context, childUri, false);
                            break;
                        }
                    }
                }
            } catch (Exception ex) {
                // A failure while scanning the list returns whatever was found so far, without
                // walking the path.
                return destDocument;
            }
        }

        try {
            // A match from the list ends the search here. An empty path also returns here, giving
            // null when nothing matched.
            if (destDocument != null || TextUtils.isEmpty(path)) {
                return destDocument;
            }

            // Empty pieces from doubled or leading slashes are dropped, so "a//b" walks the
            // segments a and b.
            String[] fileStrs = path.split("/");
            List<String> fileList = new ArrayList<String>();
            for (String fileStr : fileStrs) {
                if (!TextUtils.isEmpty(fileStr)) {
                    fileList.add(fileStr);
                }
            }

            DocumentFile currentDocument = parentDocument;

            String tempPath = "";
            for (int i = 0; i < fileList.size(); i++) {
                String fileName = fileList.get(i);

                // tempPath builds up the relative path and serves as the cache key. For the path
                // a/b/c.txt it takes the values a, a/b and a/b/c.txt.
                if (!TextUtils.isEmpty(tempPath))
                    tempPath += File.separator;
                tempPath += fileName;

                if (innerDocumentMap != null && innerDocumentMap.containsKey(tempPath)) {
                    currentDocument = innerDocumentMap.get(tempPath);
                } else {
                    boolean isZipFile = false;
                    String nameSuffix = "";
                    // Only the segment at the last index of the raw split can be treated as a
                    // file. Such a segment is opened through findDocumentByPath, which returns
                    // only files; all other segments use findFile.
                    if (i == fileStrs.length - 1) {
                        // 末级名称带后缀时按文件处理
                        nameSuffix = Utils.getFileSuffix(fileName, "");
                        if (!TextUtils.isEmpty(nameSuffix)) {
                            isZipFile = true;
                        }
                    }

                    DocumentFile tempDocument = null;
                    if (isZipFile) {
                        tempDocument = findDocumentByPath(context, currentDocument, fileName);
                    } else {
                        tempDocument = currentDocument.findFile(fileName);
                    }
                    // With clearFolder set, an existing file at this segment is deleted so that a
                    // fresh, empty one can be created; existing folders are kept. If creation is
                    // off, the deleted file leaves the segment null and the method returns null.
                    if (tempDocument != null && clearFolder && tempDocument.isFile()) {
                        tempDocument.delete();
                        tempDocument = null;
                    }

                    if (tempDocument == null && canCreateNew) {
                        if (isZipFile) {
                            // The suffix is passed as createFile's MIME type argument and the
                            // segment name as the display name.
                            currentDocument = currentDocument.createFile(nameSuffix, fileName);
                        } else {
                            currentDocument = currentDocument.createDirectory(fileName);
                        }
                    } else {
                        // Covers both a found document and a missing one with creation off. A
                        // missing one makes currentDocument null, which ends the walk just below.
                        currentDocument = tempDocument;
                    }
                }

                if (currentDocument == null) {
                    return destDocument;
                }

                if (i == fileStrs.length - 1) {
                    destDocument = currentDocument;
                }
                // Only folders are cached, so file segments are looked up again on every call.
                if (currentDocument.isDirectory() && innerDocumentMap != null) {
                    innerDocumentMap.put(tempPath, currentDocument);
                }
            }
            return destDocument;
        } catch (Exception ex) {
        }
        return destDocument;
    }

    /**
     * @desc 从已解压的Document目录复制资源文件
     */
    public static void unzipFromDocument(Context context, DocumentFile backupDocument, DocumentFile unZipDocument, File outFile, List<UnZipTask> unZipTaskList) {
        // Copies resource files that unzipToDocument already expanded into the backup folder out
        // to outFile. Each task's zip path, minus a leading "/resources/", is looked up under the
        // "Resource/" folder of backupDocument. Tasks without such a document are skipped and stay
        // NotFound.
        if (unZipDocument != null) {
            try {
                String prefixName = "Resource" + File.separator;

                for (UnZipTask unZipTask : unZipTaskList) {
                    String entryPath = unZipTask.getZipPath();

                    if (entryPath.startsWith("/resources/")) {
                        // substring(11) removes the 11 characters of "/resources/". For example,
                        // "/resources/img/a.png" becomes "img/a.png" and is looked up at
                        // "Resource/img/a.png".
                        entryPath = entryPath.substring(11);
                    }
                    DocumentFile entryDocument = findDocumentByPath(context, backupDocument, prefixName + entryPath);
                    if (entryDocument == null) {
                        continue;
                    }

                    File entryFile = new File(outFile, entryPath);

                    UnZipStatus unZipStatus;
                    try {
                        // The path from Utils.getTempFile is the copy target. If it already
                        // exists, the entry counts as done and nothing is copied.
                        File tempFile = Utils.getTempFile(entryFile);

                        if (tempFile.exists()) {
                            unZipStatus = UnZipStatus.Success;
                        } else {

                            byte[] buffer = new byte[4096];  // 缓冲区大小4096

                            InputStream inputStream2 = null;
                            FileOutputStream outputStream2 = null;
                            try {
                                inputStream2 = context.getContentResolver().openInputStream(entryDocument.getUri());
                                outputStream2 = new FileOutputStream(tempFile);

                                int len;
                                while ((len = inputStream2.read(buffer)) != -1) {
                                    outputStream2.write(buffer, 0, len);
                                }
                                unZipStatus = UnZipStatus.Success;
                            } catch (Exception e) {
                                // After a failed copy both the output path and the temp path are
                                // removed, so the exists check above never mistakes a partial file
                                // for a finished one on the next attempt.
                                try {
                                    if (entryFile.exists())
                                        entryFile.delete();
                                    if (tempFile.exists())
                                        tempFile.delete();
                                } catch (Exception ex) {
                                }

                                unZipStatus = UnZipStatus.Failed;
                            } finally {
                                if (outputStream2 != null) {
                                    try {
                                        outputStream2.close();
                                    } catch (Exception e) {
                                    }
                                }

                                if (inputStream2 != null) {
                                    try {
                                        inputStream2.close();
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        unZipStatus = UnZipStatus.Failed;
                    }

                    // The status is keyed by outFile plus the relative resource path, so tasks
                    // must carry that exact path as their file path.
                    updateTaskStatus(unZipTaskList, entryFile.getPath(), unZipStatus);
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * @desc 解压缩文件
     */
    private static void unzipByDocument(Context context, DocumentFile backupDocument, DocumentFile zipDocument, File outFile, List<UnZipTask> unZipTaskList, String unZipPwd) {
        // Validation failures are thrown as ZipException. Like every other error here, they are
        // caught below and dropped, which leaves the task statuses as they were for
        // collectRetryTasks to judge.
        try {
            if (zipDocument == null || !zipDocument.exists()) {
                throw new ZipException("压缩文件不存在.");
            }

            if (outFile == null) {
                throw new ZipException("解压缩路径不存在.");
            }

            if (outFile.isDirectory() && !outFile.exists()) {
                outFile.mkdir();
            }

            // A present unZip.txt means the archive was already expanded into the backup folder,
            // so files are copied from there. Otherwise the archive is streamed through the
            // content resolver, and unzipResourceStream closes that stream.
            DocumentFile unZipDocument = findUnZipFile(context, backupDocument);
            if (unZipDocument != null) {
                unzipFromDocument(context, backupDocument, unZipDocument, outFile, unZipTaskList);
            } else {
                Log.v("unziptest", "unzip from zip stream");
                unzipResourceStream(context.getContentResolver().openInputStream(zipDocument.getUri()), outFile, unZipTaskList, unZipPwd);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * @desc 解压到Document目录, 并写入已解压文件列表
     */
    public static void unzipToDocument(Context context, DocumentFile destDocument, DocumentFile zipDocument, String unZipPwd) {
        // Expands the whole archive into destDocument, storing each file's bytes through
        // Utils.encryptBlock. It records the written URIs in unZip.txt so later reads can use
        // readEntryContent and unzipFromDocument instead of the archive. A null or missing
        // destination returns at once, and the first failing entry stops extraction.
        if (destDocument == null) {
            return;
        }

        ZipInputStream zipInputStream = null;
        InputStream inputStream = null;
        try {
            if (!destDocument.exists()) {
                return;
            }
            inputStream = context.getContentResolver().openInputStream(zipDocument.getUri());
            zipInputStream = new ZipInputStream(inputStream, unZipPwd.toCharArray(), Charset.forName("UTF-8"));

            List<String> unZipList = new ArrayList<String>();
            HashMap<String, DocumentFile> documentMap = new HashMap<String, DocumentFile>();

            boolean hasFailed = false;
            LocalFileHeader localFileHeader;
            while ((localFileHeader = zipInputStream.getNextEntry()) != null) {
                String entryPath = localFileHeader.getFileName();

                // Entries with a ".." segment are skipped so that no entry can resolve outside
                // destDocument.
                if (hasParentSegment(entryPath)) {
                    continue;
                }

                UnZipStatus unZipStatus;
                try {
                    // Creation and clearing are both on, so any existing file at the path is
                    // replaced. documentMap caches folders across all entries of this archive.
                    DocumentFile entryDocument = resolveDocumentPath(context, destDocument, entryPath, true, true, documentMap);
                    // Folder entries, and entries whose path could not be resolved, count as
                    // Success without writing anything.
                    if (entryDocument == null || !entryDocument.isFile()) {
                        unZipStatus = UnZipStatus.Success;
                    } else {
                        byte[] buffer = new byte[4096];  // 缓冲区大小4096

                        OutputStream outputStream = null;
                        try {
                            outputStream = context.getContentResolver().openOutputStream(entryDocument.getUri());

                            int len;
                            long position = 0L;
                            // Offsets start at 0 for each entry and grow by the bytes read,
                            // matching what readEntryContent passes when decrypting. For example,
                            // reads of 4096 and 10 bytes use offsets 0 and 4096.
                            while ((len = zipInputStream.read(buffer)) != -1) {
                                byte[] encryptBuffer = Utils.encryptBlock(buffer, position);
                                position += len;
                                outputStream.write(encryptBuffer, 0, len);
                            }
                            unZipList.add(entryDocument.getUri().toString());
                            unZipStatus = UnZipStatus.Success;
                        } catch (Exception e) {
                            try {
                                // A partly written document is deleted so that it is neither
                                // listed nor read later.
                                entryDocument.delete();
                            } catch (Exception ex) {
                            }
                            unZipStatus = UnZipStatus.Failed;
                        } finally {
                            if (outputStream != null) {
                                try {
                                    outputStream.close();
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    unZipStatus = UnZipStatus.Failed;
                }

                // Extraction stops at the first failure. Entries written before it stay on disk
                // but are not recorded, because no new unZip.txt is created after a failure.
                if (unZipStatus == UnZipStatus.Failed) {
                    hasFailed = true;
                    break;
                }
            }

            // 失败时只删除旧的解压列表, 不再重新创建
            writeEntryListToDocument(context, resolveDocumentPath(context, destDocument, getUnZipListName(), !hasFailed, true, null), unZipList);
        } catch (Exception ex) {
        } finally {
            if (zipInputStream != null) {
                try {
                    zipInputStream.close();
                } catch (Exception e) {
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                }
            }
        }
    }

    private static void unzipResourceStream(InputStream inputStream, File outFile, List<UnZipTask> unZipTaskList, String unZipPwd) {
        // Stream counterpart of unzipResourceFile. Only entries under "Resource/" are considered:
        // the prefix is removed and the rest is placed under outFile. Because the stream cannot
        // seek, entries are visited in archive order, and reading ends once no task is pending.
        ZipInputStream zipInputStream = null;
        try {
            zipInputStream = new ZipInputStream(inputStream, unZipPwd.toCharArray(), Charset.forName("UTF-8"));

            if (hasPendingTasks(unZipTaskList)) {
                LocalFileHeader localPackageEntry;
                while ((localPackageEntry = zipInputStream.getNextEntry()) != null && hasPendingTasks(unZipTaskList)) {
                    String filePath = localPackageEntry.getFileName();

                    if (!filePath.startsWith("Resource/")) {
                        continue;
                    }
                    // substring(9) drops the 9 characters of "Resource/". For example,
                    // "Resource/img/a.png" becomes "img/a.png" and maps to outFile/img/a.png.
                    filePath = filePath.substring(9);

                    // Checked after the prefix is stripped, so ".." cannot lead outside outFile.
                    if (hasParentSegment(filePath)) {
                        continue;
                    }

                    File entryFile = new File(outFile, filePath);

                    // The task path is compared with the full output path, such as
                    // outFile/img/a.png.
                    if (!containsTaskPath(unZipTaskList, entryFile.getPath())) {
                        continue;
                    }

                    UnZipStatus unZipStatus;
                    try {
                        File tempFile = Utils.getTempFile(entryFile);
                        // An existing temp file from an earlier attempt counts as done, so retries
                        // do not rewrite entries that already finished.
                        if (tempFile.exists()) {
                            unZipStatus = UnZipStatus.Success;
                        } else {

                            FileOutputStream fos = null;
                            byte[] temp = new byte[4096]; // 缓冲器大小
                            try {
                                fos = new FileOutputStream(entryFile);

                                int readLen;
                                while ((readLen = zipInputStream.read(temp)) != -1) {
                                    fos.write(temp, 0, readLen);
                                }
                                // The entry is written in full to entryFile first, then passed
                                // with the temp path to Utils.moveFile.
                                Utils.moveFile(entryFile.getPath(), tempFile.getPath());

                                unZipStatus = UnZipStatus.Success;
                            } catch (Exception e) {
                                // After a failure both paths are removed, so a partial file is not
                                // taken as finished by the temp-file check on a retry.
                                try {
                                    if (entryFile.exists())
                                        entryFile.delete();
                                    if (tempFile.exists())
                                        tempFile.delete();
                                } catch (Exception ex) {
                                }

                                unZipStatus = UnZipStatus.Failed;
                            } finally {
                                if (fos != null) {
                                    try {
                                        fos.close();
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        unZipStatus = UnZipStatus.Failed;
                    }
                    updateTaskStatus(unZipTaskList, entryFile.getPath(), unZipStatus);
                }
            }
        } catch (Exception ex) {
        } finally {
            if (zipInputStream != null) {
                try {
                    zipInputStream.close();
                } catch (Exception e) {
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * @desc 去掉第一个点及其后面的部分
     */
    public static String stripExtension(String fileName) {
        // Null or empty input gives "". A name that starts with a dot also gives "": ".hidden"
        // becomes "", while "a.b.c" becomes "a" and "abc" stays unchanged.
        if (!TextUtils.isEmpty(fileName)) {
            int index = fileName.indexOf(".");
            if (index >= 0) {
                return fileName.substring(0, index);
            }
            return fileName;
        }
        return "";
    }

    private static List<String> readLinesFromStream(InputStream inputStream) {
        // Reads the whole stream, decodes it with the platform default charset and splits it on
        // CRLF, the separator writeLinesToStream uses. Empty lines are dropped and the stream is
        // closed. A read error gives an empty list.
        List<String> fileLines = new ArrayList<String>();
        try {
            byte[] buffer = new byte[4096];  // 缓冲区大小4096

            ByteArrayOutputStream fileContent = new ByteArrayOutputStream();
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                fileContent.write(buffer, 0, len);
            }
            // Only "\r\n" separates lines, so a file that uses a bare "\n" comes back as a single
            // line.
            String[] files = fileContent.toString().split("\r\n");
            for (String file : files) {
                if (!TextUtils.isEmpty(file)) {
                    fileLines.add(file);
                }
            }

        } catch (Exception e) {
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                }
            }
        }
        return fileLines;
    }

    private static void writeEntryListToDocument(Context context, DocumentFile documentFile, List<String> entryList) {
        try {
            // Writes only to an existing document. Passing null, as unzipToDocument does after a
            // failure, writes nothing. writeLinesToStream closes the stream.
            if (documentFile != null && documentFile.exists()) {
                OutputStream outputStream = context.getContentResolver().openOutputStream(documentFile.getUri());

                writeLinesToStream(outputStream, entryList);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Extracts the resource files named by the tasks into outFile, choosing the source in the same
     * order as readEntryList. Afterwards collectRetryTasks picks the tasks that failed or were
     * never found, and the method calls itself with just those. Each retry raises a task's try
     * count and a task is dropped once the count would reach 3, so the recursion ends.
     */
    public static void unzipBackupSource(Context context, File backupFile, DocumentFile backupDocument, BackupSource backupSource, File outFile, List<UnZipTask> unZipTaskList, String unZipPwd) {
        File zipFile;
        if (backupSource.isDocument()) {

            zipFile = backupSource.getZipFile(backupFile);
            if (zipFile != null) {
                unzipResourceFile(zipFile, outFile, unZipTaskList, unZipPwd);
            } else {

                zipFile = backupSource.getCacheFile();
                if (zipFile != null && zipFile.exists()) {
                    // 进行unzip
                    Log.v("unziptest", "unzip from document file cache");

                    unzipResourceFile(zipFile, outFile, unZipTaskList, unZipPwd);
                } else {
                    // Document route: copies from a pre-expanded backup folder or streams the zip
                    // document.
                    unzipByDocument(context, backupDocument, backupSource.getDocument(), outFile, unZipTaskList, unZipPwd);
                }
            }
        } else {
            zipFile = backupSource.getFile();
            unzipResourceFile(zipFile, outFile, unZipTaskList, unZipPwd);
        }

        // A task that starts with try count 0 and fails every time runs three times: the first
        // pass, then retries at counts 1 and 2. After the third failure its count would reach 3,
        // so it is not returned.
        List<UnZipTask> unZipRepeatTaskList = collectRetryTasks(unZipTaskList);

        if (unZipRepeatTaskList.size() > 0) {
            unzipBackupSource(context, backupFile, backupDocument, backupSource, outFile, unZipRepeatTaskList, unZipPwd);
        }
    }

    /**
     * Deletion errors, including a null argument, are swallowed.
     */
    public static void deleteDocument(DocumentFile zipDocument) {
        try {
            zipDocument.delete();
        } catch (Exception ex) {
        }
    }

    /**
     * Empties a folder depth first, then deletes the file or folder itself. A plain file has no
     * listing, so only the final delete applies to it.
     */
    public static void deleteRecursively(File file) {
        clearDirectory(file);
        deleteFile(file);
    }

    private static void unzipResourceFile(File zipFile, File outFile, List<UnZipTask> unZipTaskList, String unZipPwd) {
        // Extracts the task files found under "Resource/" in a local zip into outFile, using
        // random access. The checks throw ZipException, which the outer catch drops, so a null
        // zip, a null outFile, an invalid archive or a wrong password leaves the affected tasks
        // unchanged.
        try {
            if (zipFile == null) {
                throw new ZipException("压缩文件不存在.");
            }

            if (outFile == null) {
                throw new ZipException("解压缩路径不存在.");
            }

            if (outFile.isDirectory() && !outFile.exists()) {
                outFile.mkdir();
            }

            net.lingala.zip4j.ZipFile zipFile2 = new net.lingala.zip4j.ZipFile(zipFile);
            zipFile2.setCharset(Charset.forName("UTF-8"));

            if (!zipFile2.isValidZipFile()) {
                throw new ZipException("压缩文件不合法,可能被损坏.");
            }

            if (zipFile2.isEncrypted()) {
                zipFile2.setPassword(unZipPwd.toCharArray());
            }

            // Keeps extraction on the calling thread, so each extractFile call has finished before
            // moveFile runs.
            zipFile2.setRunInThread(false);

            List<FileHeader> fileHeaderList = zipFile2.getFileHeaders();

            for (FileHeader fileHeader : fileHeaderList) {
                if (!hasPendingTasks(unZipTaskList)) break;

                String filePath = fileHeader.getFileName();

                // The ".." check runs on the path after the 9-character prefix, so "Resource/../x"
                // is skipped.
                if (filePath.startsWith("Resource/") && !hasParentSegment(filePath.substring(9))) {
                    filePath = filePath.substring(9);

                    File entryFile = new File(outFile, filePath);

                    if (containsTaskPath(unZipTaskList, entryFile.getPath())) {
                        UnZipStatus unZipStatus = UnZipStatus.NotFound;

                        try {
                            File tempFile = Utils.getTempFile(entryFile);
                            if (!tempFile.exists()) {
                                // The entry is extracted into the temp file's folder under the
                                // output file's name, then passed to Utils.moveFile with the temp
                                // path. An existing temp file means an earlier run finished, so
                                // extraction is skipped.
                                zipFile2.extractFile(fileHeader, tempFile.getParent(), entryFile.getName());
                                Utils.moveFile(entryFile.getPath(), tempFile.getPath());
                            }
                            unZipStatus = UnZipStatus.Success;
                        } catch (Exception ex) {
                            unZipStatus = UnZipStatus.Failed;
                        }

                        updateTaskStatus(unZipTaskList, entryFile.getPath(), unZipStatus);
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Name of the per-level list of item names that loading treats as unselected.
     * removeBackupEntries writes it.
     */
    public static String getUploadListName() {
        return "upload.txt";
    }

    /**
     * Name of the marker list that unzipToDocument writes into an expanded backup folder.
     * findUnZipFile looks for it.
     */
    public static String getUnZipListName() {
        return "unZip.txt";
    }

    private static void writeListToFile(File zipFile, List<String> unZipList) {
        try {
            // FileOutputStream creates or truncates the file but not its parent folders, so a
            // missing folder throws and the error is ignored. writeLinesToStream closes the
            // stream.
            if (zipFile != null) {
                FileOutputStream fis = new FileOutputStream(zipFile);

                writeLinesToStream(fis, unZipList);
            }

        } catch (Exception ex) {
        }
    }

    /**
     * True when the source's root folder exists and has at least one child of any kind. A null
     * source or a missing or empty root gives false.
     */
    public static boolean hasBackups(BackupSource backupSource) {
        if (backupSource != null) {
            if (backupSource.isDocument()) {
                DocumentFile backupDocument = backupSource.getDocument();
                if (backupDocument != null && backupDocument.exists()) {
                    DocumentFile[] documentList = backupDocument.listFiles();
                    if (documentList != null && documentList.length > 0) {
                        return true;
                    }
                }
            } else {
                File backupFile = backupSource.getFile();
                if (backupFile != null && backupFile.exists()) {
                    File[] fileList = backupFile.listFiles();
                    if (fileList != null && fileList.length > 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean deleteBackupFiles(Context context, BackupSource backupSource, List<BackupRecord> backupRecords) {
        if (backupSource != null) {
            try {
                // Groups the records by backup name into distinct level names, so each backup
                // folder is visited once. For example, (A,1), (A,2) and (B,1) become A→[1,2] and
                // B→[1].
                HashMap<String, List<String>> levelMap = new HashMap<String, List<String>>();
                for (BackupRecord backupRecord : backupRecords) {
                    String fileName = backupRecord.getBackupName();
                    String levelName = backupRecord.getLevelName();

                    List<String> tempList = null;
                    if (levelMap.containsKey(fileName)) {
                        tempList = levelMap.get(fileName);
                    } else {
                        tempList = new ArrayList<String>();
                        levelMap.put(fileName, tempList);
                    }
                    if (!tempList.contains(levelName)) {
                        tempList.add(levelName);
                    }
                }

                if (backupSource.isDocument()) {
                    DocumentFile backupDocument = backupSource.getDocument();
                    if (backupDocument != null) {
                        HashMap<String, DocumentFile> documentMap = new HashMap<String, DocumentFile>();
                        for (String fileName : levelMap.keySet()) {
                            List<String> levelList = levelMap.get(fileName);
                            // Lookup only: creation and clearing are off, so a missing backup
                            // folder is simply skipped.
                            DocumentFile fileNameDocument = resolveDocumentPath(context, backupDocument, fileName, false, false, documentMap);
                            if (fileNameDocument != null && fileNameDocument.exists()) {
                                boolean isEmptyFolder = true;

                                DocumentFile[] levelDocuments = fileNameDocument.listFiles();

                                if (levelDocuments != null) {
                                    for (DocumentFile levelDocument : levelDocuments) {
                                        // Children are matched by exact, case-sensitive name
                                        // against the record's level names.
                                        if (levelList.contains(levelDocument.getName())) {
                                            deleteDocument(levelDocument);
                                        } else {
                                            isEmptyFolder = false;
                                        }
                                    }
                                }
                                // A backup folder is removed when every child it had was one of
                                // the deleted levels, including when it had no children at all.
                                if (isEmptyFolder) {
                                    deleteDocument(fileNameDocument);
                                }
                            }
                        }
                        // Returns true after the walk even when single deletions failed, since
                        // deleteDocument ignores errors. False comes only from a null source, a
                        // null root or an exception.
                        return true;
                    }
                } else {
                    File backupFile = backupSource.getFile();
                    if (backupFile != null) {

                        for (String fileName : levelMap.keySet()) {
                            List<String> levelList = levelMap.get(fileName);
                            File fileNameFile = new File(backupFile, fileName);
                            if (fileNameFile.exists()) {
                                boolean isEmptyFolder = true;

                                File[] levelFiles = fileNameFile.listFiles();

                                if (levelFiles != null) {
                                    for (File levelFile : levelFiles) {
                                        if (levelList.contains(levelFile.getName())) {
                                            // Local folders need deleteRecursively because
                                            // File.delete only removes empty folders.
                                            deleteRecursively(levelFile);
                                        } else {
                                            isEmptyFolder = false;
                                        }
                                    }
                                }
                                if (isEmptyFolder) {
                                    deleteRecursively(fileNameFile);
                                }
                            }
                        }
                        return true;
                    }
                }
            } catch (Exception ex) {

            }
        }
        return false;
    }

    public static boolean removeBackupEntries(Context context, BackupSource backupSource, List<BackupRecord> backupRecords) {
        // Marks a record's items as unselected without deleting them. For each record it writes
        // the names of its backup files and backup data into backupName/levelName/upload.txt, and
        // the loadBackupRecord methods then skip those items. A record with no items writes
        // nothing.
        if (backupSource != null) {
            try {
                if (backupSource.isDocument()) {
                    DocumentFile backupDocument = backupSource.getDocument();
                    if (backupDocument != null) {
                        for (BackupRecord backupRecord : backupRecords) {
                            // Creation is on, so missing segments along this path are created.
                            // Clearing is off, so an existing list document is reused rather than
                            // deleted.
                            DocumentFile unZipDocument = resolveDocumentPath(context, backupDocument, backupRecord.getBackupName() + File.separator + backupRecord.getLevelName() + File.separator + getUploadListName(), true, false, null);

                            List<String> unZipList = new ArrayList<String>();
                            for (BackupFile backupFile : backupRecord.getBackupFiles()) {
                                unZipList.add(backupFile.getName());
                            }
                            for (BackupData backupData : backupRecord.getBackupDataList()) {
                                unZipList.add(backupData.getName());
                            }
                            if (unZipList.size() > 0) {
                                writeEntryListToDocument(context, unZipDocument, unZipList);
                            }
                        }
                        return true;
                    }
                } else {
                    File backupFile = backupSource.getFile();
                    if (backupFile != null) {
                        for (BackupRecord backupRecord : backupRecords) {
                            File unZipFile = new File(backupFile, backupRecord.getBackupName() + File.separator + backupRecord.getLevelName() + File.separator + getUploadListName());

                            List<String> unZipList = new ArrayList<String>();
                            for (BackupFile backupFile2 : backupRecord.getBackupFiles()) {
                                unZipList.add(backupFile2.getName());
                            }
                            for (BackupData backupData : backupRecord.getBackupDataList()) {
                                unZipList.add(backupData.getName());
                            }
                            if (unZipList.size() > 0) {
                                writeListToFile(unZipFile, unZipList);
                            }
                        }
                        return true;
                    }
                }
            } catch (Exception ex) {
            }
        }
        return false;
    }

    public static BackupRecord loadBackupRecordFromDocument(Context context, DocumentFile backupDocument, DocumentFile backupSubDocument) {
        // Builds a record for one level folder: backupDocument supplies the backup name and
        // backupSubDocument the level name. A null or missing level folder gives null. Otherwise a
        // record is returned, even when its folders are empty or unreadable.
        BackupRecord backupRecord = new BackupRecord();

        if (backupSubDocument != null) {
            int selectCount = 0;
            int unSelectCount = 0;
            try {
                if (!backupSubDocument.exists()) {
                    return null;
                }

                backupRecord.setBackupName(backupDocument.getName());
                backupRecord.setLevelName(backupSubDocument.getName());

                HashMap<String, DocumentFile> documentMap = new HashMap<String, DocumentFile>();

                // Names listed in upload.txt are treated as unselected. A missing list gives an
                // empty list, so every item is loaded.
                List<String> unZipList = readLinesFromDocument(context, findDocumentByPath(context, backupSubDocument, ZipTool.getUploadListName()));

                DocumentFile answerDocument = resolveDocumentPath(context, backupSubDocument, ZipTool.answersDirName, false, false, documentMap);
                if (answerDocument != null) {
                    DocumentFile[] backupItems = answerDocument.listFiles();
                    if (backupItems != null) {
                        for (DocumentFile backupItemFile : backupItems) {
                            try {
                                // Unselected items add to both counts and are not parsed, so
                                // selectCount is the total of listed and loaded items. For
                                // example, with answers a, b and c, b listed, and a and c parsing,
                                // the result is selectCount 3, unSelectCount 1 and two BackupFile
                                // entries.
                                Boolean isUnSelected = unZipList.contains(backupItemFile.getName());
                                if (isUnSelected) {
                                    unSelectCount++;
                                    selectCount++;
                                    continue;
                                }

                                InputStream inputStream = context.getContentResolver().openInputStream(backupItemFile.getUri());
                                // Each item file is decrypted with the password from
                                // Constants.getZipPassword(), the same one writeBackupToDocument
                                // encrypts with, and then parsed as JSON. An item that fails is
                                // skipped on its own and is not counted.
                                String backupString = readDecryptedText(inputStream, Constants.getZipPassword());

                                BackupFile backupFile = Utils.fromJson(backupString, BackupFile.class);
                                if (backupFile != null) {
                                    backupRecord.getBackupFiles().add(backupFile);
                                    selectCount++;
                                }
                            } catch (Exception ex) {
                            }
                        }
                    }
                }

                // The histories folder is read inside one try, so an error on one item ends the
                // history scan but keeps the answers already loaded.
                try {
                    DocumentFile historyDocument = resolveDocumentPath(context, backupSubDocument, ZipTool.historiesDirName, false, false, documentMap);
                    if (historyDocument != null) {
                        DocumentFile[] historyItems = historyDocument.listFiles();
                        if (historyItems != null) {
                            for (DocumentFile historyItem : historyItems) {
                                Boolean isUnSelected = unZipList.contains(historyItem.getName());
                                if (isUnSelected) {
                                    unSelectCount++;
                                    selectCount++;
                                    continue;
                                }

                                InputStream inputStream = context.getContentResolver().openInputStream(historyItem.getUri());
                                String historyString = readDecryptedText(inputStream, Constants.getZipPassword());

                                BackupData backupData = Utils.fromJson(historyString, BackupData.class);
                                if (backupData != null) {
                                    backupRecord.getBackupDataList().add(backupData);
                                    selectCount++;
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                }
            } catch (Exception ex) {
            }

            // Counts are set even when a read failed midway, and they reflect what was counted up
            // to that point.
            backupRecord.setSelectCount(selectCount);
            backupRecord.setUnSelectCount(unSelectCount);

            return backupRecord;
        }

        return null;
    }

    public static BackupRecord loadBackupRecordFromFiles(File backupFile, File backupSubFile) {
        // Local-file twin of loadBackupRecordFromDocument with the same counting. The names come
        // from backupFile and backupSubFile, unselected names from upload.txt, answers are parsed
        // as BackupFile and histories as BackupData.
        BackupRecord backupRecord = new BackupRecord();

        if (backupSubFile != null) {
            int selectCount = 0;
            int unSelectCount = 0;
            try {
                if (!backupSubFile.exists()) {
                    return null;
                }

                backupRecord.setBackupName(backupFile.getName());
                backupRecord.setLevelName(backupSubFile.getName());

                List<String> unZipList = readUploadList(new File(backupSubFile, ZipTool.getUploadListName()));

                File answerDocument = new File(backupSubFile, ZipTool.answersDirName);
                if (answerDocument.exists()) {
                    File[] backupItems = answerDocument.listFiles();
                    if (backupItems != null) {
                        for (File backupItemFile : backupItems) {
                            try {
                                Boolean isUnSelected = unZipList.contains(backupItemFile.getName());
                                if (isUnSelected) {
                                    unSelectCount++;
                                    selectCount++;
                                    continue;
                                }

                                // readDecryptedText closes this FileInputStream.
                                String backupString = readDecryptedText(new FileInputStream(backupItemFile), Constants.getZipPassword());

                                BackupFile backupFile2 = Utils.fromJson(backupString, BackupFile.class);
                                if (backupFile2 != null) {
                                    backupRecord.getBackupFiles().add(backupFile2);
                                    selectCount++;
                                }
                            } catch (Exception ex) {
                            }
                        }
                    }
                }

                try {
                    File historyDocument = new File(backupSubFile, ZipTool.historiesDirName);
                    if (historyDocument.exists()) {
                        File[] historyItems = historyDocument.listFiles();
                        if (historyItems != null) {
                            for (File historyItem : historyItems) {
                                Boolean isUnSelected = unZipList.contains(historyItem.getName());
                                if (isUnSelected) {
                                    unSelectCount++;
                                    selectCount++;
                                    continue;
                                }

                                String historyString = readDecryptedText(new FileInputStream(historyItem), Constants.getZipPassword());

                                BackupData backupData = Utils.fromJson(historyString, BackupData.class);
                                if (backupData != null) {
                                    backupRecord.getBackupDataList().add(backupData);
                                    selectCount++;
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                }
            } catch (Exception ex) {
            }

            backupRecord.setSelectCount(selectCount);
            backupRecord.setUnSelectCount(unSelectCount);

            return backupRecord;
        }

        return null;
    }

    public static List<BackupRecord> loadBackupsFromDocument(Context context, String backupName, DocumentFile backupDocument) {
        // backupDocument is one backup folder whose children are level folders. A non-empty
        // backupName keeps only the children whose name equals it, ignoring case; null or empty
        // keeps them all.
        List<BackupRecord> backups = new ArrayList<BackupRecord>();
        if (backupDocument != null && backupDocument.exists()) {

            DocumentFile[] backupSubDocuments = backupDocument.listFiles();
            if (backupSubDocuments != null) {
                for (DocumentFile backupSubDocument : backupSubDocuments) {

                    if (!TextUtils.isEmpty(backupName) && !backupName.equalsIgnoreCase(backupSubDocument.getName())) {
                        continue;
                    }

                    BackupRecord backupRecord = loadBackupRecordFromDocument(context, backupDocument, backupSubDocument);

                    if (backupRecord != null) {
                        backups.add(backupRecord);
                    }
                }
            }
        }
        return backups;
    }

    public static List<BackupRecord> loadBackupsFromFiles(String backupName, File backupFile) {
        // Same filtering as loadBackupsFromDocument, over local folders.
        List<BackupRecord> backups = new ArrayList<BackupRecord>();
        if (backupFile != null && backupFile.exists()) {

            File[] backupSubFiles = backupFile.listFiles();
            if (backupSubFiles != null) {
                for (File backupSubFile : backupSubFiles) {

                    if (!TextUtils.isEmpty(backupName) && !backupName.equalsIgnoreCase(backupSubFile.getName())) {
                        continue;
                    }

                    BackupRecord backupRecord = loadBackupRecordFromFiles(backupFile, backupSubFile);

                    if (backupRecord != null) {
                        backups.add(backupRecord);
                    }
                }
            }
        }
        return backups;
    }

    public static List<BackupRecord> loadBackupsFromSource(Context context, String backupName, BackupSource backupSource) {
        // Walks the two-level layout root/backup/level and passes each backup folder under the
        // root to the per-folder loader. Records from all backups are merged in listing order.
        List<BackupRecord> backups = new ArrayList<BackupRecord>();
        if (backupSource != null) {
            if (backupSource.isDocument()) {
                DocumentFile backupDocument = backupSource.getDocument();
                if (backupDocument != null && backupDocument.exists()) {

                    DocumentFile[] documentList = backupDocument.listFiles();
                    if (documentList != null) {
                        for (DocumentFile document : documentList) {
                            List<BackupRecord> _backups = loadBackupsFromDocument(context, backupName, document);
                            if (_backups != null) {
                                backups.addAll(_backups);
                            }
                        }
                    }
                }
            } else {
                File backupFile = backupSource.getFile();
                if (backupFile != null && backupFile.exists()) {
                    File[] fileList = backupFile.listFiles();
                    if (fileList != null) {
                        for (File file : fileList) {
                            List<BackupRecord> _backups = loadBackupsFromFiles(backupName, file);
                            if (_backups != null) {
                                backups.addAll(_backups);
                            }
                        }
                    }
                }
            }
        }
        return backups;
    }

    private static List<String> readUploadList(File uploadFile) {
        // A missing file or a read error gives an empty list, so no item is treated as unselected.
        try {
            if (uploadFile != null && uploadFile.exists()) {
                InputStream inputStream = new FileInputStream(uploadFile);
                return readLinesFromStream(inputStream);
            }
        } catch (Exception ex) {
        }
        return new ArrayList<String>();
    }

    private static List<String> readLinesFromDocument(Context context, DocumentFile uploadDocument) {
        // A null or missing document, or a read error, gives an empty list. readLinesFromStream
        // closes the stream.
        InputStream inputStream = null;
        try {
            if (uploadDocument != null && uploadDocument.exists()) {
                inputStream = context.getContentResolver().openInputStream(uploadDocument.getUri());
                return readLinesFromStream(inputStream);
            }
        } catch (Exception ex) {
        }
        return new ArrayList<String>();
    }

    public static boolean writeBackupToSource(Context context, BackupSource backupSource, String backupName, String levelName, List<BackupFile> backupFileList, List<BackupData> backupDataList) {
        // Dispatches on the kind of source. A null source returns false.
        if (backupSource != null) {
            if (backupSource.isDocument()) {
                DocumentFile backupDocument = backupSource.getDocument();
                return writeBackupToDocument(context, backupDocument, backupName, levelName, backupFileList,
                        backupDataList);
            } else {
                File backupFile = backupSource.getFile();
                return writeBackupToFile(backupFile, backupName, levelName, backupFileList, backupDataList);
            }
        }
        return false;
    }

    public static boolean writeBackupToDocument(Context context, DocumentFile backupDocument, String backupName, String levelName, List<BackupFile> backupFileList, List<BackupData> backupDataList) {
        // Rebuilds one level folder. The backup folder is found or created, any existing level
        // folder is deleted and a new one created, then each item is written as encrypted JSON
        // into answers and histories. Returns false when the root is missing or any item write
        // fails. Writing stops at the first failed item, and the items written before it stay in
        // place.
        boolean flag = false;
        if (backupDocument != null) {
            try {
                if (!backupDocument.exists()) {
                    return false;
                }
                HashMap<String, DocumentFile> documentMap = new HashMap<String, DocumentFile>();

                DocumentFile backpuNameDocument = resolveDocumentPath(context, backupDocument, backupName, true, false, documentMap);
                // Looked up without creation first, so an existing level folder and everything in
                // it can be deleted before it is recreated empty. Passing no map keeps the folder
                // about to be deleted out of documentMap.
                DocumentFile backupLevelDocument = resolveDocumentPath(context, backpuNameDocument, levelName, false, false, null);
                if (backupLevelDocument != null) {
                    if (backupLevelDocument.exists()) {
                        backupLevelDocument.delete();
                    }
                }

                backupLevelDocument = resolveDocumentPath(context, backpuNameDocument, levelName, true, false, documentMap);
                DocumentFile answerPathDocument = resolveDocumentPath(context, backupLevelDocument, ZipTool.answersDirName, true, true, documentMap);

                for (BackupFile backupFile : backupFileList) {
                    // Only items whose backup and level names match the target, ignoring case, are
                    // written. Other items in the lists are ignored.
                    if (backupFile.getBackupName().equalsIgnoreCase(backupName)
                            && backupFile.getLevelName().equalsIgnoreCase(levelName)) {
                        UnZipStatus unZipStatus = UnZipStatus.NotFound;

                        try {
                            // Creation and clearing are on, so an existing item file is replaced
                            // by a new one named after the item.
                            DocumentFile backupItemDocument = resolveDocumentPath(context, answerPathDocument, backupFile.getName(), true, true, documentMap);
                            if (backupItemDocument != null && backupItemDocument.isFile()) {

                                String backupString = Utils.toJson(backupFile);

                                OutputStream outputStream = context.getContentResolver().openOutputStream(backupItemDocument.getUri());
                                unZipStatus = writeEncryptedText(backupString, outputStream, Constants.getZipPassword());

                                // A failed write removes the partial document so that loading does
                                // not parse it.
                                if (unZipStatus == UnZipStatus.Failed) {
                                    deleteDocument(backupItemDocument);
                                }
                            } else {
                                unZipStatus = UnZipStatus.Failed;
                            }
                        } catch (Exception ex) {
                            unZipStatus = UnZipStatus.Failed;
                        }
                        if (unZipStatus == UnZipStatus.Failed) {
                            flag = true;
                            break;
                        }
                    }
                }

                // Histories are written only when every matching answer was written successfully.
                if (!flag) {

                    DocumentFile historyPathDocument = resolveDocumentPath(context, backupLevelDocument, ZipTool.historiesDirName, true, true, documentMap);

                    for (BackupData backupData : backupDataList) {
                        if (backupData.getBackupName().equalsIgnoreCase(backupName)
                                && backupData.getLevelName().equalsIgnoreCase(levelName)) {
                            UnZipStatus unZipStatus = UnZipStatus.NotFound;

                            try {
                                DocumentFile backupItemDocument = resolveDocumentPath(context, historyPathDocument, backupData.getName(), true, true, documentMap);

                                if (backupItemDocument != null && backupItemDocument.isFile()) {
                                    String backupString = Utils.toJson(backupData);

                                    OutputStream outputStream = context.getContentResolver().openOutputStream(backupItemDocument.getUri());
                                    unZipStatus = writeEncryptedText(backupString, outputStream, Constants.getZipPassword());

                                    if (unZipStatus == UnZipStatus.Failed) {
                                        deleteDocument(backupItemDocument);
                                    }
                                } else {
                                    unZipStatus = UnZipStatus.Failed;
                                }
                            } catch (Exception ex) {
                                unZipStatus = UnZipStatus.Failed;
                            }
                            if (unZipStatus == UnZipStatus.Failed) {
                                flag = true;
                                break;
                            }
                        }
                    }
                }
            } catch (Exception ex) {
            }
        }
        return !flag;
    }

    public static boolean writeBackupToFile(File backupFile, String backupName, String levelName, List<BackupFile> backupFileList, List<BackupData> backupDataList) {
        // Local-file twin of writeBackupToDocument. Here the level folder is emptied rather than
        // deleted, then answers and histories are written as encrypted JSON with the same name
        // filtering and the same stop-at-first-failure rule.
        boolean flag = false;
        if (backupFile != null) {
            try {
                if (!backupFile.exists()) {
                    return false;
                }
                File backpuNameFile = new File(backupFile.getPath() + File.separator + backupName);
                if (!backpuNameFile.exists()) {
                    backpuNameFile.mkdirs();
                }
                File backupLevelFile = new File(backpuNameFile.getPath() + File.separator + levelName);
                if (backupLevelFile.exists()) {
                    // clearDirectory removes the contents but keeps the folder, so the mkdirs
                    // below only matters when the folder did not exist.
                    clearDirectory(backupLevelFile);
                }
                if (!backupLevelFile.exists()) {
                    backupLevelFile.mkdirs();
                }

                File answerPathFile = new File(backupLevelFile.getPath() + File.separator + answersDirName);
                if (!answerPathFile.exists()) {
                    answerPathFile.mkdirs();
                }

                for (BackupFile backupFile2 : backupFileList) {
                    if (backupFile2.getBackupName().equalsIgnoreCase(backupName)
                            && backupFile2.getLevelName().equalsIgnoreCase(levelName)) {
                        UnZipStatus unZipStatus = UnZipStatus.NotFound;
                        try {
                            File backupItemFile = new File( answerPathFile, backupFile2.getName());
                            if (backupItemFile.exists()) {
                                backupItemFile.delete();
                            }

                            String backupString = Utils.toJson(backupFile2);

                            OutputStream outputStream = new FileOutputStream(backupItemFile);
                            unZipStatus = writeEncryptedText(backupString, outputStream, Constants.getZipPassword());

                            if (unZipStatus == UnZipStatus.Failed) {
                                // A failed write removes the partial file so that loading does not
                                // parse it.
                                deleteFile( backupItemFile);
                            }
                        } catch (Exception ex) {
                            unZipStatus = UnZipStatus.Failed;
                        }
                        if (unZipStatus == UnZipStatus.Failed) {
                            flag = true;
                            break;
                        }
                    }
                }

                if (!flag) {

                    File historyPathFile = new File(backupLevelFile.getPath() + File.separator + historiesDirName);
                    if (!historyPathFile.exists()) {
                        historyPathFile.mkdirs();
                    }

                    for (BackupData backupData : backupDataList) {
                        if (backupData.getBackupName().equalsIgnoreCase(backupName)
                                && backupData.getLevelName().equalsIgnoreCase(levelName)) {
                            UnZipStatus unZipStatus = UnZipStatus.NotFound;

                            try {
                                File backupItemFile = new File(historyPathFile, backupData.getName());
                                if (backupItemFile.exists()) {
                                    backupItemFile.delete();
                                }

                                String backupString = Utils.toJson(backupData);

                                OutputStream outputStream = new FileOutputStream(backupItemFile);
                                unZipStatus = writeEncryptedText(backupString, outputStream, Constants.getZipPassword());

                                if (unZipStatus == UnZipStatus.Failed) {
                                    deleteFile( backupItemFile);
                                }
                            } catch (Exception ex) {
                                unZipStatus = UnZipStatus.Failed;
                            }
                            if (unZipStatus == UnZipStatus.Failed) {
                                flag = true;
                                break;
                            }
                        }
                    }
                }
            } catch (Exception ex) {

            }
        }
        return !flag;
    }

    public static UnZipStatus writeEncryptedText(final String content, OutputStream outputStream, String unZipPwd) {
        // Encrypts the string's bytes chunk by chunk and writes them to outputStream, closing it
        // in every case. Returns Success when the loop completes and Failed on any exception.
        // Utils.readChunk receives the content, the buffer and a chunk index that rises by one per
        // pass; its result is the byte count to write, and -1 ends the loop.
        UnZipStatus unZipStatus = UnZipStatus.NotFound;
        try {

            byte[] buffer = new byte[4096];  // 缓冲区大小4096

            int len;
            int chunkIndex = 0;
            long position = 0L;
            // getBytes uses the platform default charset, and readDecryptedText decodes with the
            // same default.
            byte[] contentBuffer = content.getBytes();

            while ((len = Utils.readChunk(contentBuffer, buffer, chunkIndex)) != -1) {
                byte[] decryptBuffer = Utils.encrypt(buffer, position, unZipPwd);
                // The offset advances by each chunk's length, for example 0, 4096 and 8192 for
                // full chunks. readDecryptedText advances its own offset the same way, by the
                // bytes it reads.
                position += len;
                outputStream.write(decryptBuffer, 0, len);
                chunkIndex++;
            }
            unZipStatus = UnZipStatus.Success;
        } catch (Exception e) {
            unZipStatus = UnZipStatus.Failed;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                }
            }
        }
        return unZipStatus;
    }

    public static String readDecryptedText(InputStream inputStream, String unZipPwd) {
        // Reads the stream to the end, decrypts each read with the running offset and the
        // password, and returns the text decoded with the platform default charset. The stream is
        // always closed. A read error returns what was decrypted before it, which may be an empty
        // string.
        ByteArrayOutputStream contentBuffer = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];  // 缓冲区大小4096

            int len;
            long position = 0L;
            while ((len = inputStream.read(buffer)) != -1) {
                byte[] decryptBuffer = Utils.decrypt(buffer, position, unZipPwd);
                position += len;
                contentBuffer.write(decryptBuffer, 0, len);
            }
        } catch (Exception e) {
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                }
            }
        }
        return contentBuffer.toString();
    }

    private static void writeLinesToStream(OutputStream outputStream, List<String> lines) {
        try {

            // Joins the lines with CRLF, the separator readLinesFromStream splits on, writes them
            // in one call and closes the stream in every case. A separator is added only once the
            // content is non-empty, so leading empty strings vanish: ["", "a", "b"] gives
            // "a\r\nb".
            String content = "";
            for (String file : lines) {
                if (!TextUtils.isEmpty(content)) {
                    content += "\r\n";
                }
                content += file;
            }
            byte[] contentBuffer = content.getBytes();
            outputStream.write(contentBuffer, 0, contentBuffer.length);

        } catch (Exception e) {
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                }
            }
        }
    }

    private static void updateTaskStatus(List<UnZipTask> unZipTaskList, String taskPath, UnZipStatus unZipStatus) {
        // Sets the status on every task whose file path equals taskPath exactly, so duplicate
        // tasks for one path all settle together. A path with no matching task changes nothing.
        for (UnZipTask unZipTask : unZipTaskList) {
            if (unZipTask.getFilePath().equals(taskPath)) {
                unZipTask.setStatus(unZipStatus);
            }
        }
    }

    private static final void clearDirectory(File file) {
        // Deletes everything inside the given file depth first, children before their folder, but
        // not the file itself. A plain file or an unreadable folder has no listing and is left
        // alone.
        File[] files = file.listFiles();
        if (files != null) {
            for (File sampleFile : files) {

                if (sampleFile.isDirectory() || sampleFile.exists()) {
                    clearDirectory(sampleFile);
                    try {
                        sampleFile.delete();
                    } catch (Exception ex) {
                    }
                }
            }
        }
    }

    /**
     * Errors, including a null file, are swallowed.
     */
    public static void deleteFile(File file) {
        try {
            file.delete();
        } catch (Exception ex) {
        }
    }

    private static boolean hasParentSegment(String entryPath) {
        // A null path counts as having a parent segment, so callers skip it.
        if (entryPath == null) {
            return true;
        }
        // Backslashes become slashes before splitting, so "a\..\b" and "a/../b" are both caught. A
        // name that only contains dots, such as "a..b", is not.
        for (String segment : entryPath.replace('\\', '/').split("/")) {
            if ("..".equals(segment)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares each task's file path exactly, case included, whatever the task's status.
     */
    private static boolean containsTaskPath(List<UnZipTask> unZipTaskList, String filePath) {
        for (UnZipTask unZipTask : unZipTaskList) {
            if (unZipTask.getFilePath().equals(filePath)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True while any task is still NotFound. An empty list gives false, so the extraction loops do
     * not start.
     */
    private static boolean hasPendingTasks(List<UnZipTask> unZipTaskList) {
        for (UnZipTask unZipTask2 : unZipTaskList) {
            if (unZipTask2.getStatus() == UnZipStatus.NotFound) {
                return true;
            }
        }
        return false;
    }

    public static List<UnZipTask> collectRetryTasks(List<UnZipTask> unZipTaskList) {
        // Returns the tasks that are not Success and still have attempts left, after raising their
        // try count and resetting them to NotFound; the tasks are changed in place. For example, a
        // count of 0 becomes 1 and 1 becomes 2, and both are retried. A count of 2 would become 3,
        // so that task is left out with its count and status unchanged.
        List<UnZipTask> unZipRepeatTaskList = new ArrayList<UnZipTask>();
        for (UnZipTask unZipTask : unZipTaskList) {
            if (unZipTask.getStatus() != UnZipStatus.Success) {
                int tryCount = unZipTask.getTryCount() + 1;
                if (tryCount < 3) {
                    unZipTask.setTryCount(tryCount);
                    unZipTask.setStatus(UnZipStatus.NotFound);
                    unZipRepeatTaskList.add(unZipTask);
                }
            }
        }
        return unZipRepeatTaskList;
    }
}
