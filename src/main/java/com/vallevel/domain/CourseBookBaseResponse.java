/*
 * Serializable model of a course book: display text, image and colour, download flags, and the
 * login details it was fetched with. Fields marked with Gson's Expose are the JSON-mapped ones;
 * uuId, isSDCard and isDownloaded carry no such mark. Several text getters replace a null with an
 * empty string and keep it. setBackground paints a view with the book's colour and then loads its
 * image, sized to the given screen width.
 */
package com.vallevel.domain;

import android.graphics.Color;
import android.widget.ImageView;

import com.vallevel.core.AppUtils;
import com.vallevel.core.EQLApplication;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.UUID;

public class CourseBookBaseResponse implements Serializable{
	/**
	 * Filled lazily by getUuId with a random UUID. It is not copied by the constructor, so each
	 * instance gets its own value.
	 */
	protected String uuId;
	@Expose
	protected String title;
	@Expose
	protected boolean isDownloadFileSuccess = false;
	@Expose
	protected String subTitle;
	@Expose
	protected String author;
	@Expose
	protected String image;
	@Expose
	protected boolean isDownloadHalf = false;
	@Expose
	protected String color;
	@Expose
	protected String description;
	@Expose
	protected String id;
	@Expose
	protected String logoMark;
	@Expose
	protected String ownerId;
	
	@Expose
	protected String loginUsername;
	
	@Expose
	protected String loginPassword;
	
	
	@Expose
	protected String loginSchool;
	
	@Expose
	protected String loginRole;
	
	/**
	 * Local storage and download flags, with no Expose mark, unlike the JSON fields above.
	 */
	protected boolean isSDCard = false;
	
	protected boolean isDownloaded = false;
	
	
	
	public CourseBookBaseResponse() {
	}

	/**
	 * Copies display and download fields from a simple response and attaches the given login
	 * details. subTitle, uuId and isDownloadFileSuccess keep their defaults. courseBookResponse
	 * must not be null.
	 */
	public CourseBookBaseResponse(CourseBookSimpleResponse courseBookResponse, String username, String password, String schoolId, String role) {
		this.title = courseBookResponse.title;
		this.author = courseBookResponse.author;
		this.image = courseBookResponse.image;
		this.color = courseBookResponse.color;
		this.description = courseBookResponse.description;
		this.id = courseBookResponse.id;
		this.logoMark = courseBookResponse.logoMark;
		this.ownerId = courseBookResponse.ownerId;
		this.isDownloaded = courseBookResponse.isDownloaded;
		this.isDownloadHalf = courseBookResponse.isDownloadHalf;
		this.loginUsername = username;
		this.loginPassword = password;
		this.loginSchool = schoolId;
		this.loginRole = role;
		this.isSDCard = courseBookResponse.isSDCard;
	}
	
	/**
	 * Overload that passes isLocal as false.
	 */
	public static void setBackground(ImageView backgroundView, int screenWidth, String color, String image, boolean isReset){
		setBackground(backgroundView, screenWidth, color, image, isReset, false);
	}
	
	/**
	 * Does nothing for a null view. Otherwise color must be a string Color.parseColor accepts,
	 * such as "#RRGGBB", or the call throws. The image is loaded only when isReset is false and
	 * image is non-empty.
	 */
	public static void setBackground(ImageView backgroundView, int screenWidth, String color, String image, boolean isReset, boolean isLocal){
		if(backgroundView != null){
			backgroundView.setBackgroundColor(Color.parseColor(color));
			// This empty-URI display runs on every call, including resets and books without an
			// image, ahead of any new load into the same view.
			EQLApplication.getInstance().getImageLoader().displayImage("", backgroundView);
			if(!isReset && image != null && !"".equals(image)){
				// drop any existing query before appending the height
				if (image.indexOf("?") >= 0) {
					image = image.substring(0, image.indexOf("?"));
				}
				
				// Example: "a/b.png?v=2" with screenWidth 720 becomes "a/b.png?height=720". With
				// screenWidth 0 or less it stays "a/b.png".
				image = screenWidth > 0 ? image + "?height="+ screenWidth: image;
				
				ImageLoadCallback  callback = new ImageLoadCallback();
				// The path is turned into a full URL by AppUtils.getImageUrl before the shared
				// loader displays it, with a new callback for each load.
				EQLApplication.getInstance().getImageLoader().displayImage(AppUtils.getImageUrl(image), backgroundView,callback);
				
			}
		}
	}
	
	/**
	 * A null author is replaced by an empty string and stored, so the field itself stays non-null
	 * afterwards. getDescription, getSubTitle and getTitle follow the same rule.
	 */
	public String getAuthor() {
		if(author == null){
			author = "";
		}
		return author;
	}
	
	public String getColor() {
		return color;
	}
	
	public String getDescription() {
		if(description == null){
			description = "";
		}
		return description;
	}
	
	public String getId() {
		return id;
	}
	
	public String getImage(){
		return this.image;
	}
	
	public String getLoginPassword(){
		return this.loginPassword;
	}
	
	public String getLoginRole(){
		return this.loginRole;
	}
	
	public String getLoginSchool(){
		return this.loginSchool;
	}
	
	public String getLoginUsername(){
		return this.loginUsername;
	}
	
	public String getLogoMark() {
		return logoMark;
	}
	
	public String getOwnerId() {
		return ownerId;
	}
	
	public String getSubTitle() {
		if(subTitle == null){
			subTitle = "";
		}
		return subTitle;
	}
	
	public String getTitle() {
		if(title == null){
			title = "";
		}
		return title;
	}
	
	/**
	 * Generated on the first call and then kept, so repeated calls on one instance return the same
	 * id. Two instances get different values even when their book ids match.
	 */
	public String getUuId() {
		if(this.uuId == null){
			this.uuId = UUID.randomUUID().toString();
		}
		return this.uuId;
	}
	
	/**
	 * True only for a non-null, non-empty image, the same test setBackground applies before
	 * loading.
	 */
	public boolean hasImage(){
		return this.image != null && !"".equals(this.image);
	}
	
	public boolean isDownloadFileSuccess() {
		return isDownloadFileSuccess;
	}
	
	public boolean isDownloadHalf() {
		return isDownloadHalf;
	}
	
	public boolean isDownloaded(){
		return this.isDownloaded;
	}
	
	public boolean isSDCard(){
		return this.isSDCard;
	}
	
	public void setAuthor(String author) {
		this.author = author;
	}
	
	/**
	 * The instance overloads pass this book's own colour and image to the static setBackground.
	 */
	public void setBackground(ImageView backgroundView, int screenWidth, boolean isReset){
		setBackground(backgroundView, screenWidth, getColor(), getImage(), isReset);
	}
	
	public void setBackground(ImageView backgroundView, int screenWidth, boolean isReset, boolean isLocal){
		setBackground(backgroundView, screenWidth, getColor(), getImage(), isReset, isLocal);
	}
	
	public void setColor(String color) {
		this.color = color;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public void setDownloadFileSuccess(boolean isDownloadFileSuccess) {
		this.isDownloadFileSuccess = isDownloadFileSuccess;
	}
	
	public void setDownloadHalf(boolean isDownloadHalf) {
		this.isDownloadHalf = isDownloadHalf;
	}
	
	public void setDownloaded(boolean isDownloaded){
		this.isDownloaded = isDownloaded;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public void setImage(String image){
		this.image = image;
	}
	
	public void setLoginPassword(String password){
		this.loginPassword = password;
	}
	
	public void setLoginRole(String loginRole){
		this.loginRole = loginRole;
	}
	
	public void setLoginSchool(String loginSchool){
		this.loginSchool = loginSchool;
	}
	
	public void setLoginUsername(String username){
		this.loginUsername = username;
	}
	
	public void setLogoMark(String logo){
		this.logoMark = logo;
	}
	
	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}
	
	public void setSDCard(boolean isSDCard){
		this.isSDCard = isSDCard;
	}
	
	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	
}
