package com.valsaza.libmuse;

/**
 * A type representing the result values of API calls.
 * <p>
 * The result object contains a level, a type (a description of the purpose of the result),
 * a code (an integer value that should be defined within the context of the type), and an
 * info string.
 */
public final class Result
{
    /**
     * @return the code for the result value
     */
    public int getCode()
    {
        return code;
    }
    
    /**
     * @return the info string for the result value
     */
    public String getInfo()
    {
        return info;
    }
    
    /**
     * @return the level of the result value
     */
    public ResultLevel getLevel()
    {
        return level;
    }
    
    /**
     * @return the type string for the result value
     */
    public String getType()
    {
        return type;
    }
    
    @Override
    public String toString()
    {
        // String concatenation prints a null field as "null" rather than throwing.
        return "Result{" +
                "level=" + level +
                ",type=" + type +
                ",code=" + code +
                ",info=" + info +
                "}";
    }

    //#region internal
    
    final ResultLevel level;
    
    final String type;
    
    final int code;
    
    final String info;
    
    /**
     * All four fields are final and assigned only here, so a Result never changes after
     * construction. No argument is checked, so level, type and info may be null.
     */
    public Result(ResultLevel level, String type, int code, String info)
    {
        this.level = level;
        this.type = type;
        this.code = code;
        this.info = info;
    }
    //#endregion
}
