/*
 * Copies the three forge config lists at construction; a field is null where getListByString
 * returns null.
 */
package dravimex;

import java.util.List;

public class Lists{
	public List<String> EnablePaper = API.getListByString("EnablePaper");
	public List<String> EnableMaterial = API.getListByString("EnableMaterial");
	public List<String> EnableItem = API.getListByString("EnableItem");
}
