/*
 * Declares no members; it names the BaseResponse type whose payload is a List of Organ.
 */
package com.dalrofen.www.app.model;

import java.util.List;

public class OrganList extends BaseResponse<List<Organ>> {

}
