package org.brabevo.html.form;

/**
 * The interface which defines behaviour for Components that can be
 * rendered inside a &lt;FORM&gt;.
 */
public interface FormComponent {
    
    /**
	 * Set the name of the child Component.
	 * 
	 * @param name
	 * @return this
	 */
	public FormComponent setName(String name);
	
	/**
	 * Get the name of the child Component.
	 * 
	 * @return name
	 */
	public String getName();
}
