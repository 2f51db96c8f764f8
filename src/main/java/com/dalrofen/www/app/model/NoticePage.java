/*
 * Declares no members; it only fixes BaseResponse's type parameter to Page<Notice> so the type can
 * be named on its own.
 */
package com.dalrofen.www.app.model;

public class NoticePage extends BaseResponse<Page<Notice>> {

}
