/*
 * HTTP handlers for course books. Several GET handlers check an isSDCard query flag and, when it
 * equals "true" ignoring case, hand off to a FromSDCard variant. Downloads go through
 * DownloadHandler, to the database with the caller's headers, or to the SD card with an empty
 * token and a random timestamp when an SD card session is missing. Other handlers report whether a
 * book has internet links, list books for students or teachers, and delete books or lesson data.
 * Empty results come back as 200 with "{}" or "[]".
 */
package com.vallevel.standard.service.controller.api;

import app.annotation.MethodTag;
import app.annotation.MethodNameAnnotation;
import app.annotation.TypeMarker;
import app.database.repository.CourseBookDao;
import app.server.web.core.response.JsonResponse;

import android.text.TextUtils;

import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.common.DownloadHandler;
import com.vallevel.standard.service.common.sdcard.SdCardDataManager;
import com.vallevel.standard.service.controller.Controller;
import com.vallevel.standard.service.database.contract.CourseBookBundle;
import com.vallevel.standard.service.database.contract.CourseBookResponse;
import com.vallevel.standard.service.database.contract.SessionResponse;
import com.vallevel.standard.service.database.contract.Question2;
import com.vallevel.standard.service.database.contract.CourseBookUnit;
import com.vallevel.standard.service.database.contract.Book;
import com.vallevel.standard.service.database.contract.BookPage;
import fi.iki.elonen.NanoHTTPD;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

@TypeMarker
public class CourseBookController extends Controller {
    /**
     * Fetches the course book from the server's download endpoint with the caller's bearer token
     * and returns the text true or false. It is true as soon as any question in any unit passes
     * Utils.hasInternetLink, and false when the fetch fails or the body does not parse.
     */
    @MethodTag
    @MethodNameAnnotation("api/coursebook/{coursebookId}/owner/{ownerId}/checkHasLink")
    public JsonResponse CourseBookCheckHasLink(List<String> args, Map<String, String> params, Map<String, String> files) {
        boolean hasInternetLink = false;
        String coursebookId = args.get(0);
        String ownerId = args.get(1);
        String accessToken = GetHeader("access_token");
        String lessonId = "";
        if (params.containsKey("lessonId")) {
            lessonId = params.get("lessonId");
        }
        // Example: book b1, owner o2 and no lessonId give
        // /api/coursebook/b1/owner/o2/download?lessonId= as the path.
        String downloadUrl =
                String.format("/api/coursebook/%1$s/owner/%2$s/download?lessonId=%3$s",
                        coursebookId, ownerId, lessonId == null ? "" : lessonId);

        // the response handler stores the downloaded course book JSON here
        final String[] courseBookData = new String[] { null };
        // These headers are added to the client object itself, not to a single request, so they
        // stay set for later calls made through the same client.
        httpClient.addHeader("Authorization", "Bearer " + accessToken);
        httpClient.addHeader("Origin", Utils.getOrigin());
        httpClient.get(Utils.context, Utils.getServerUrl() + downloadUrl, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                courseBookData[0] = new String(bytes);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });

        // The slot stays null when onFailure ran or no success body has been stored yet, and the
        // answer is then false.
        if (courseBookData[0] != null) {
            try {
                CourseBookBundle courseBookBundle =
                        Utils.fromJson(courseBookData[0], CourseBookBundle.class);
                if (courseBookBundle != null) {
                    List<CourseBookUnit> lessons = courseBookBundle.getItems();
                    if (lessons != null) {
                        for (CourseBookUnit lesson : lessons) {
                            List<Question2> questions = lesson.getQuestions();
                            for (Question2 question : questions) {
                                if (Utils.hasInternetLink(question)) {
                                    hasInternetLink = true;
                                    break;
                                }
                            }
                            // The inner break only ends one unit's question scan; this check stops
                            // the unit loop as well.
                            if (hasInternetLink) {
                                break;
                            }
                        }
                    }
                }
            } catch (Exception ex) {
            }
        }

        return new JsonResponse(NanoHTTPD.Response.Status.OK, String.valueOf(hasInternetLink));
    }

    /**
     * Downloads a course book, optionally limited to one lesson, through DownloadHandler using the
     * access_token and time_stamp headers. The second path segment is passed on as the student id.
     * Returns 200 on success, 400 with a fixed message on failure, and 400 with the exception's
     * message when the download throws.
     */
    @MethodTag
    @MethodNameAnnotation("api/coursebook/{coursebookId}/owner/{ownerId}/download")
    public JsonResponse CourseBookDownload(List<String> args, Map<String, String> params, Map<String, String> files) {	
        String coursebookId = args.get(0);
        String studentId = args.get(1);
        String timeStamp = GetHeader("time_stamp");
        String accessToken = GetHeader("access_token");
        
        try {
            String lessonId = "";
            if (params.containsKey("lessonId")) {
                lessonId = params.get("lessonId");
            }
           
            DownloadHandler handler = new DownloadHandler(accessToken);
            if (handler.download(coursebookId, studentId, lessonId, timeStamp)) {
                return new JsonResponse(NanoHTTPD.Response.Status.OK, Utils.toMessageJson("Download success."));
            }
            return new JsonResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.toMessageJson("Download failed."));
        } catch (Exception ex) {
            return new JsonResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.toMessageJson(ex.getMessage()));
        }
    }

	/**
	 * The SD card flag is checked before the id is read. An id of "paging", in any case, is
	 * treated as the teacher listing rather than a book id, and a missing book gives 200 with
	 * "{}".
	 */
	@MethodTag
    @MethodNameAnnotation("api/coursebook/{coursebookId}")
	public JsonResponse GetCourseBookById(List<String> args, Map<String, String> params, Map<String, String> files) {
	    String isSDCard = params.containsKey("isSDCard") ? params.get("isSDCard") : "";
	    if ("true".equalsIgnoreCase(isSDCard)) {
	        return GetCourseBookByIdFromSDCard(args, params, files);
	    }

	    String coursebookId = args.get(0);
	    if ("paging".equalsIgnoreCase(coursebookId)) {
	        return GetCourseBooksForTeacher(args, params, files);
	    } else {
	        CourseBookDao courseBookDao = new CourseBookDao(Utils.context);
	        CourseBookResponse courseBook = 
	                courseBookDao.getCourseBook(coursebookId);
	        if (courseBook == null) {
	            return new JsonResponse(NanoHTTPD.Response.Status.OK, "{}");
	        } else {
	            return new JsonResponse(NanoHTTPD.Response.Status.OK, Utils.toJson(courseBook));	            
	        }
	    }
	}

    /**
     * Mirrors GetCourseBookById for the SD card: "paging" goes to the SD card teacher listing, and
     * any other id is loaded through a manager that is opened and closed within this call.
     */
    public JsonResponse GetCourseBookByIdFromSDCard(List<String> args, Map<String, String> params, Map<String, String> files) {
        String coursebookId = args.get(0);
        if ("paging".equalsIgnoreCase(coursebookId)) {
            return GetCourseBooksForTeacherFromSDCard(args, params, files);
        }
        
        SdCardDataManager dataManager = new SdCardDataManager(Utils.context);
        CourseBookResponse courseBook = dataManager.loadCourseBook(coursebookId);
        dataManager.close();
        if (courseBook == null) {
            return new JsonResponse(NanoHTTPD.Response.Status.OK, "{}");
        } else {
            return new JsonResponse(NanoHTTPD.Response.Status.OK, Utils.toJson(courseBook));
        }
    }

	/**
	 * The three path segments are read from args as book, lesson and owner, in that order.
	 */
	@MethodTag
    @MethodNameAnnotation("api/coursebook/{bookId}/lesson/{lessonId}/ownerId/{ownerId}")
	public JsonResponse GetCourseBookSession(List<String> args, Map<String, String> params, Map<String, String> files) {
	    String isSDCard = params.containsKey("isSDCard") ? params.get("isSDCard") : "";
	    if ("true".equalsIgnoreCase(isSDCard)) {
	        return GetCourseBookSessionFromSDCard(args, params, files);
	    }
	    
		String bookId = args.get(0);
		String lessonId = args.get(1);
		String ownerId = args.get(2);
		
		CourseBookDao courseBookDao = new CourseBookDao(Utils.context);
		SessionResponse session = courseBookDao.getSession(bookId, lessonId, ownerId);
		if (session == null) {
            return new JsonResponse(NanoHTTPD.Response.Status.OK, "{}");
        } else {
            return new JsonResponse(NanoHTTPD.Response.Status.OK, Utils.toJson(session));            
        }
	}

    /**
     * Looks the session up in the database first; only when it is missing does it download the
     * book to the SD card and look it up a second time.
     */
    public JsonResponse GetCourseBookSessionFromSDCard(List<String> args, Map<String, String> params, Map<String, String> files) {
        String bookId = args.get(0);
        String lessonId = args.get(1);
        String ownerId = args.get(2);
        
        CourseBookDao courseBookDao = new CourseBookDao(Utils.context);
        SessionResponse session = courseBookDao.getSession(bookId, lessonId, ownerId);
        if (session == null) {
            // A random UUID followed by a double from Math.ceil, for example a UUID then "4213.0",
            // because the ceil result stays a double and prints with ".0".
            String timeStamp = UUID.randomUUID().toString() + Math.ceil((Math.random() * 100000)); 
            try {
                String accessToken = "";
                DownloadHandler handler = new DownloadHandler(accessToken);
                boolean success = handler.downloadToSdCard(bookId, ownerId, lessonId, timeStamp);
                if (success) {
                    // A failed download or an exception leaves session null, which produces "{}"
                    // below.
                    session = courseBookDao.getSession(bookId, lessonId, ownerId);                    
                }
            } catch (Exception ex) {
            }
        }
        
        if (session == null) {
            return new JsonResponse(NanoHTTPD.Response.Status.OK, "{}");
        } else {
            return new JsonResponse(NanoHTTPD.Response.Status.OK, Utils.toJson(session));            
        }
    }

	/**
	 * The student id from the path is used only on the database path; the SD card variant reads
	 * the userId header instead.
	 */
	@MethodTag
    @MethodNameAnnotation("api/coursebook/student/{studentId}")
	public JsonResponse GetCourseBooksForStudent(List<String> args, Map<String, String> params, Map<String, String> files) {
        String isSDCard = params.containsKey("isSDCard") ? params.get("isSDCard") : "";
        if ("true".equalsIgnoreCase(isSDCard)) {
            return GetCourseBooksForStudentFromSDCard(args, params, files);
        }
	    
		String studentId = args.get(0);
		// send in student-id
		CourseBookDao bookDao = new CourseBookDao(Utils.context);
		List<Book> books = 
				bookDao.getBooksForStudent(studentId);
		if (books == null)
			return new JsonResponse(NanoHTTPD.Response.Status.OK, "[]");
		return new JsonResponse(NanoHTTPD.Response.Status.OK, Utils.toJson(books));
	}

	public JsonResponse GetCourseBooksForStudentFromSDCard(List<String> args, Map<String, String> params, Map<String, String> files) {
	    // Books are chosen by the userId header, not by the path's id, and loadBooks gets false
	    // here where the teacher listing passes true.
	    String teacherId = GetHeader("userId");
	    SdCardDataManager dataManager = new SdCardDataManager(Utils.context);
	    List<Book> books = dataManager.loadBooks(teacherId, false);
	    dataManager.close();
	    if (books == null) {
	        books = new ArrayList();
	    }

	    return new JsonResponse(NanoHTTPD.Response.Status.OK, Utils.toJson(books));
	}

	/**
	 * Loads the teacher's books, chosen by the userId header, into a BookPage whose count is the
	 * full list size. Query params are not read, so the page always holds the whole list, and a
	 * null list becomes an empty page with count 0.
	 */
	@MethodTag
    @MethodNameAnnotation("api/coursebook/paging")
	public JsonResponse GetCourseBooksForTeacher(List<String> args, Map<String, String> params, Map<String, String> files) {
		String teacherId = GetHeader("userId");
		CourseBookDao bookDao = new CourseBookDao(Utils.context);
		List<Book> books = 
				bookDao.getBooksForTeacher(teacherId);
		
		if (books == null) {
		    books = new ArrayList();
		}
        BookPage bookpage = new BookPage();
        bookpage.setItems(books);
        bookpage.setCount(books.size());
        String json = Utils.toJson(bookpage);
        return new JsonResponse(NanoHTTPD.Response.Status.OK, json);	
	}

	public JsonResponse GetCourseBooksForTeacherFromSDCard(List<String> args, Map<String, String> params, Map<String, String> files) {
		String teacherId = GetHeader("userId");
		SdCardDataManager dataManager = new SdCardDataManager(Utils.context);
		// The same lookup as the student SD card listing but with true, wrapped in a BookPage like
		// the database teacher listing.
		List<Book> books = dataManager.loadBooks(teacherId, true);
		dataManager.close();

		BookPage bookpage = new BookPage();
		if (books == null) {
			books = new ArrayList();
		}
		bookpage.setItems(books);
		bookpage.setCount(books.size());
		return new JsonResponse(NanoHTTPD.Response.Status.OK, Utils.toJson(bookpage));
	}

	/**
	 * Clears all course book data through CourseBookDao.clearAll and reports success whenever that
	 * call returns, since its outcome is not checked.
	 */
	@MethodTag
    @MethodNameAnnotation("api/coursebook/sdcard/clear")
    public JsonResponse clearSDCardCourseBook(List<String> args, Map<String, String> params, Map<String, String> files) {     
        CourseBookDao courseBookDao = new CourseBookDao(Utils.context);
        courseBookDao.clearAll();
        String resultMessage = "Delete success.";
        return new JsonResponse(NanoHTTPD.Response.Status.OK, Utils.toMessageJson(resultMessage));
    }
    
    /**
     * Deletes the whole book when lessonId is absent or empty, and otherwise only that lesson's
     * part, passing false for both flags in either case; returns 200 on success and 400 otherwise.
     */
    @MethodTag
    @MethodNameAnnotation("api/coursebook/{bookId}/student/delete")
    public JsonResponse deleteStudentCourseBookById(List<String> args, Map<String, String> params, Map<String, String> files) {     
        String status = null;
        String bookId = args.get(0);
        CourseBookDao courseBookDao = new CourseBookDao(Utils.context);
        String lessonId = "";
        if (params.containsKey("lessonId")) {
            lessonId = params.get("lessonId");
        }
        boolean result = true;
        // TextUtils.isEmpty also treats a null lessonId value as absent, so it deletes the whole
        // book.
        if (TextUtils.isEmpty(lessonId)) {
            result = courseBookDao.deleteBook(bookId, false, false);
        } else {
            result = courseBookDao.deleteBookForLesson(bookId, 
                    lessonId, false, false);
        }
        String resultMessage = result ? "Delete success." : "Delete failed.";
        status = resultMessage;
        
        if (!result) {            
            return new JsonResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.toMessageJson(status));
        }
        
        return new JsonResponse(NanoHTTPD.Response.Status.OK, Utils.toMessageJson(status));
    }
    
}
