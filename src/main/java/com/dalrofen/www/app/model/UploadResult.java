/*
 * Declares no members; it names the BaseResponse type whose payload is a List of strings.
 */
package com.dalrofen.www.app.model;

import java.util.List;

public class UploadResult extends BaseResponse<List<String>> {
}
