/*
 * Builds Spring Data JPA specifications from dotted property paths. Each condition method checks
 * its path string at call time and returns a new Cnd that holds a specification for that one
 * condition. The criteria path is built only when toPredicate runs, starting from the root entity
 * or from one or more joins it creates. The returned Cnd holds only its own condition, not the one
 * it was called on, so conditions are combined only through and() or or(). Those two evaluate both
 * wrapped specifications against the same root, query and builder, so joins added by either side
 * belong to the same query.
 */
package com.norrotec.jpa.persistence;

import com.norrotec.Char;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Join;
import javax.persistence.criteria.JoinType;
import javax.persistence.criteria.Path;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.jpa.domain.Specification;

/**
 * Immutable chain node: every public builder method returns a fresh instance, so an existing Cnd
 * can be reused as a base without being changed by later calls.
 */
public class Cnd<T> implements Specification<T> {
    /**
     * Set once in a constructor and never reassigned. Every shown constructor passes a non-null
     * specification, and toPredicate, and() and or() all delegate to it.
     */
    private final Specification<T> specification;

    /**
     * Starting point for where(): cb.and over an empty array is a conjunction with no terms, which
     * holds for every row, so it is a neutral element for and().
     */
    private Cnd() {
        this.specification = new Specification<T>() {
            public Predicate toPredicate(Root<T> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
                return cb.and(new Predicate[0]);
            }
        };
    }

    /**
     * Wraps an already built specification. Every public builder method goes through this
     * constructor.
     */
    private Cnd(Specification<T> specification) {
        this.specification = specification;
    }

    /**
     * Eager check: it runs when the condition is declared, not when the query is built, so a null
     * or empty path fails right away with a NullPointerException.
     */
    private void assertNotEmpty(String input) {
        if (StringUtils.isEmpty(input)) {
            throw new NullPointerException("input为空");
        }
    }

    // Splits the dotted path; it must have more segments than there are join classes.
    private String[] assertNotEmpty(String name, Class ... classes){
        // Same empty check as the single-argument overload, repeated here so that the split below
        // never sees an empty name.
        if (StringUtils.isEmpty(name)) {
            throw new NullPointerException("input为空");
        }
        String[] fields = Char.split(name, ".");
        // Each class stands for one join along the path, and at least one segment must remain as
        // the attribute to compare. Example: "dept.company.name" has 3 segments, so up to 2
        // classes pass and 3 or more throw.
        if(classes.length >= fields.length) {
            throw new NullPointerException("关联溢出");
        }
        return fields;
    }

    /**
     * Resolves the whole dotted name relative to the joined entity, one get() per segment.
     * Example: after joining "dept", the name "company.name" yields dept.company.name.
     * StringUtils.split drops empty tokens, so "a..b" resolves like "a.b".
     */
    private Path processField(Join join, String name) {
        String[] params = StringUtils.split(name, ".");
        Path path = join.get(params[0]);
        for (int i = 1; i <params.length; i++) {
            path = path.get(params[i]);
        }
        return path;
    }

    // Resolves the dotted path starting at segment index "from", skipping the segments already joined.
    private Path processField(Join join, String name, int from) {
        String[] params = StringUtils.split(name, ".");
        // Skips the first "from" segments, because the callers have already turned them into
        // joins. Example: "dept.company.name" with from=2 resolves only "name" on the company
        // join.
        Path path = join.get(params[from]);
        for (int i = from+1; i <params.length; i++) {
            path = path.get(params[i]);
        }
        return path;
    }

    /**
     * Root counterpart of the join overload: the first segment is read from the root entity and
     * each later segment is navigated from there.
     */
    private Path processField(Root<T> root, String name) {
        String[] params = StringUtils.split(name, ".");
        Path path = root.get(params[0]);
        for (int i = 1; i <params.length; i++) {
            path = path.get(params[i]);
        }
        return path;
    }

    /**
     * Uses only the first segment of rootPath. Any deeper segments are ignored, so "dept.company"
     * joins just "dept". The attribute is looked up untyped, so it must be a singular attribute of
     * the root's entity type.
     */
    private void processJoin(Root<T> root,String rootPath,JoinType join) {
        String[] paths = StringUtils.split(rootPath,".");
        // The join is added to the root as a side effect. Nothing is returned, so later conditions
        // cannot reference this join object directly.
        root.join(root.getModel().getSingularAttribute(paths[0]),join);
    }

    /**
     * Entry point for a chain: the result matches every row until it is combined with other
     * conditions through and() or or().
     */
    public static <T> Cnd<T> where() {
        return new Cnd<T>();
    }

    /**
     * The argument is not read. It only lets the compiler infer T from an example object.
     */
    public static <T> Cnd<T> where(T t) {
        return new Cnd<T>();
    }

    /**
     * Evaluates this and the other specification lazily, each time toPredicate is called, and
     * joins their results with SQL AND.
     */
    public Cnd<T> and(final Cnd<T> cnd) {
        return new Cnd<T>(new Specification<T>() {
            public Predicate toPredicate(Root<T> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
                // Both sides receive the same root, so joins created by either side are added to
                // one query.
                return cb.and(specification.toPredicate(root, query, cb), cnd.specification.toPredicate(root, query, cb));
            }
        });
    }

    /**
     * Suffix match: only a leading wildcard is added, so "abc" becomes the pattern "%" followed by
     * Char.sql("abc"). The value is passed through Char.sql before the wildcard is added.
     */
    public Cnd<T> endWith(final String name, final String input) {
        this.assertNotEmpty(name);
        return new Cnd<T>(new Specification<T>() {
            public Predicate toPredicate(Root<T> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
                return cb.like(processField(root,name), "%" + Char.sql(input));
            }
        });
    }

    /**
     * Single-join equality: joinName is resolved on the root as a singular attribute of type
     * joinClass, and name is then navigated from that join.
     */
    public <G>  Cnd<T> eq(final String name, final Comparable value,final String joinName,
                               final JoinType joinType, final Class<G> joinClass) {
        this.assertNotEmpty(name);
        return new Cnd<T>(new Specification<T>() {
            public Predicate toPredicate(Root<T> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
                // Every evaluation calls root.join again, so two conditions on the same
                // association create two separate joins instead of sharing one.
                Join join = root.join(root.getModel().getSingularAttribute(joinName, joinClass),joinType);
                return cb.equal(processField(join,name),value);
            }
        });
    }

    /**
     * Plain equality on a path read from the root. value is an Object, so any type the persistence
     * provider can bind is accepted.
     */
    public Cnd<T> eq(final String name, final Object value) {
        this.assertNotEmpty(name);
        return new Cnd<T>(new Specification<T>() {
            public Predicate toPredicate(Root<T> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
                return cb.equal(processField(root,name), value);
            }
        });
    }

    /**
     * Multi-join equality: the first len(classes) segments of name become joins, and the remaining
     * segments are read as attributes. At least one class is required, since classes[0] is read
     * when the predicate is built.
     */
    public <G> Cnd<T>  eq(final String name, final Object value,final JoinType join,  final Class<G> ... classes) {
        // Splitting and the overflow check happen now, so a path with too few segments fails
        // before any query is built.
        final String[] fields = this.assertNotEmpty(name,classes);
        return new Cnd<T>(new Specification<T>() {
            public Predicate toPredicate(Root<T> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
                // Only the first join is typed by classes[0]. The deeper joins below use the
                // segment names alone, so the other classes only set how many joins are made.
                Join tmp = root.join(root.getModel().getSingularAttribute(fields[0],classes[0]),join);
                // Index of the first segment not yet joined. It starts at 1 because fields[0] is
                // already the join made above.
                int from = 1;
                Join temp = null;
                // Chain one join per further join class; "from" tracks the first unjoined path segment.
                for (int i = 1;  i < classes.length; i++ ) {
                    if(null == temp){
                        temp = tmp.join(fields[i],join);
                    }else{
                        temp = temp.join(fields[i],join);
                    }
                    from ++;
                }
                // temp stays null when only one class was given, and the attribute is then read
                // from the first join. Example: "dept.company.name" with 2 classes joins dept,
                // then company, and compares company.name.
                return null != temp ?
                        cb.equal(processField(temp,name,from), value) : cb.equal(processField(tmp,name,from), value);
            }
        });
    }

    /**
     * Inclusive lower bound on a root path. value must be Comparable so that the builder's ordered
     * comparison applies.
     */
    public Cnd<T> ge(final String name, final Comparable value) {
        this.assertNotEmpty(name);
        return new Cnd<T>(new Specification<T>() {
            public Predicate toPredicate(Root<T> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
                return cb.greaterThanOrEqualTo(processField(root,name), value);
            }
        });
    }

    /**
     * Inclusive lower bound on an attribute reached through a single join named joinName. name is
     * resolved from that join, not from the root.
     */
    public <G> Cnd<T> ge(final String name, final Comparable value,final String joinName,
                         final JoinType joinType, final Class<G> joinClass) {
        this.assertNotEmpty(name);
        return new Cnd<T>(new Specification<T>() {
            public Predicate toPredicate(Root<T> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
                Join join = root.join(root.getModel().getSingularAttribute(joinName, joinClass),joinType);
                return cb.greaterThanOrEqualTo(processField(join,name), value);
            }
        });
    }

    /**
     * Inclusive lower bound through a chain of joins, built the same way as the multi-join eq: one
     * join per class, then the rest of the path is read from the last join.
     */
    public <G> Cnd<T>  ge(final String name, final Comparable value,final JoinType join,  final Class<G> ... classes) {
        final String[] fields = this.assertNotEmpty(name,classes);
        return new Cnd<T>(new Specification<T>() {
            public Predicate toPredicate(Root<T> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
                Join tmp = root.join(root.getModel().getSingularAttribute(fields[0],classes[0]),join);
                int from = 1;
                Join temp = null;
                for (int i = 1;  i < classes.length; i++ ) {
                    if(null == temp){
                        temp = tmp.join(fields[i],join);
                    }else{
                        temp = temp.join(fields[i],join);
                    }
                    from ++;
                }
                return null != temp ?
                        cb.greaterThanOrEqualTo(processField(temp,name,from), value) : cb.greaterThanOrEqualTo(processField(tmp,name,from), value);
            }
        });
    }


    /**
     * Strict lower bound: rows whose value equals value are excluded, unlike ge.
     */
    public Cnd<T> gt(final String name, final Comparable value) {
        this.assertNotEmpty(name);
        return new Cnd<T>(new Specification<T>() {
            public Predicate toPredicate(Root<T> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
                return cb.greaterThan(processField(root,name), value);
            }
        });
    }


    /**
     * Strict lower bound on an attribute reached through a single join named joinName, with
     * joinType choosing inner, left or right.
     */
    public <G> Cnd<T> gt(final String name, final Comparable value,final String joinName,
                         final JoinType joinType,final Class<G> joinClass) {
        this.assertNotEmpty(name);
        return new Cnd<T>(new Specification<T>() {
            public Predicate toPredicate(Root<T> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
                Join join = root.join(root.getModel().getSingularAttribute(joinName, joinClass),joinType);
                return cb.greaterThan(processField(join,name), value);
            }
        });
    }

    /**
     * Strict lower bound through a chain of joins, with "from" counting the joined segments
     * exactly as in the other multi-join variants.
     */
    public <G> Cnd<T>  gt(final String name, final Comparable value,final JoinType join,  final Class<G> ... classes) {
        final String[] fields = this.assertNotEmpty(name,classes);
        return new Cnd<T>(new Specification<T>() {
            public Predicate toPredicate(Root<T> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
                Join tmp = root.join(root.getModel().getSingularAttribute(fields[0],classes[0]),join);
                int from = 1;
                Join temp = null;
                for (int i = 1;  i < classes.length; i++ ) {
                    if(null == temp){
                        temp = tmp.join(fields[i],join);
                    }else{
                        temp = temp.join(fields[i],join);
                    }
                    from ++;
                }
                return null != temp ?
                        cb.greaterThan(processField(temp,name,from), value) : cb.greaterThan(processField(tmp,name,from), value);
            }
        });
    }

    /**
     * Matches only when the attribute is false. The path is used raw, so it must point to a
     * boolean attribute for the builder to accept it.
     */
    public Cnd<T> isFalse(final String name) {
        this.assertNotEmpty(name);
        return new Cnd<T>(new Specification<T>() {
            public Predicate toPredicate(Root<T> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
                return cb.isFalse(processField(root,name));
            }
        });
    }

    /**
     * Tests a root attribute for a non-null value. No value is bound, so only the path is checked
     * up front.
     */
    public Cnd<T> isNotNull(final String name) {
        this.assertNotEmpty(name);
        return new Cnd<T>(new Specification<T>() {
            public Predicate toPredicate(Root<T> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
                return cb.isNotNull(processField(root,name));
            }
        });
    }

    /**
     * Non-null test on an attribute of a single joined entity. A LEFT joinType lets root rows
     * without a partner reach this test.
     */
    public <G> Cnd<T> isNotNull(final String name, final String joinName,
                                final JoinType joinType,final Class<G> joinClass) {
        this.assertNotEmpty(name);
        return new Cnd<T>(new Specification<T>() {
            public Predicate toPredicate(Root<T> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
                Join join = root.join(root.getModel().getSingularAttribute(joinName, joinClass),joinType);
                return cb.isNotNull(processField(join,name));
            }
        });
    }

    /**
     * Non-null test through a chain of joins. Its name check also requires more segments than
     * classes.
     */
    public <G> Cnd<T>  isNotNull(final String name,final JoinType join,  final Class<G> ... classes) {
        final String[] fields = this.assertNotEmpty(name,classes);
        return new Cnd<T>(new Specification<T>() {
            public Predicate toPredicate(Root<T> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
                Join tmp = root.join(root.getModel().getSingularAttribute(fields[0],classes[0]),join);
                int from = 1;
                Join temp = null;
                for (int i = 1;  i < classes.length; i++ ) {
                    if(null == temp){
                        temp = tmp.join(fields[i],join);
                    }else{
                        temp = temp.join(fields[i],join);
                    }
                    from ++;
                }
                return null != temp ?
                        cb.isNotNull(processField(temp,name,from)) : cb.isNotNull(processField(tmp,name,from));
            }
        });
    }

    /**
     * Tests a root attribute for null. A dotted name is navigated with get() from the root.
     */
    public Cnd<T> isNull(final String name) {
        this.assertNotEmpty(name);
        return new Cnd<T>(new Specification<T>() {
            public Predicate toPredicate(Root<T> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
                return cb.isNull(processField(root,name));
            }
        });
    }

    /**
     * Null test on an attribute of a single joined entity. With a LEFT joinType, root rows without
     * a partner have null attributes on the joined side.
     */
    public <G> Cnd<T> isNull(final String name, final String joinName,
                                final JoinType joinType, final Class<G> joinClass) {
        this.assertNotEmpty(name);
        return new Cnd<T>(new Specification<T>() {
            public Predicate toPredicate(Root<T> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
                Join join = root.join(root.getModel().getSingularAttribute(joinName, joinClass),joinType);
                return cb.isNull(processField(join,name));
            }
        });
    }

    /**
     * Null test through a chain of joins, with the same segment and class rules as the multi-join
     * eq.
     */
    public <G> Cnd<T>  isNull(final String name, final JoinType join,  final Class<G> ... classes) {
        final String[] fields = this.assertNotEmpty(name,classes);
        return new Cnd<T>(new Specification<T>() {
            public Predicate toPredicate(Root<T> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
                Join tmp = root.join(root.getModel().getSingularAttribute(fields[0],classes[0]),join);
                int from = 1;
                Join temp = null;
                for (int i = 1;  i < classes.length; i++ ) {
                    if(null == temp){
                        temp = tmp.join(fields[i],join);
                    }else{
                        temp = temp.join(fields[i],join);
                    }
                    from ++;
                }
                return null != temp ?
                        cb.isNull(processField(temp,name,from)) : cb.isNull(processField(tmp,name,from));
            }
        });
    }

    /**
     * Matches only when the attribute is true. This is the counterpart of isFalse, with the same
     * requirement for a boolean path.
     */
    public Cnd<T> isTrue(final String name) {
        this.assertNotEmpty(name);
        return new Cnd<T>(new Specification<T>() {
            public Predicate toPredicate(Root<T> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
                return cb.isTrue(processField(root,name));
            }
        });
    }

    /**
     * Adds a join without filtering anything. The predicate holds for every row, so it is meant to
     * be combined with other conditions through and(), which makes the join part of the query.
     */
    public Cnd<T> join(final String rootPath,final JoinType joinType) {
        return new Cnd<T>(new Specification<T>() {
            public Predicate toPredicate(Root<T> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
                processJoin(root,rootPath,joinType);
                return cb.and(new Predicate[0]);
            }
        });
    }

    /**
     * Inclusive upper bound on a root path. Together with ge on the same name it expresses a
     * closed range.
     */
    public Cnd<T> le(final String name, final Comparable value) {
        this.assertNotEmpty(name);
        return new Cnd<T>(new Specification<T>() {
            public Predicate toPredicate(Root<T> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
                return cb.lessThanOrEqualTo(processField(root,name), value);
            }
        });
    }

    /**
     * Inclusive upper bound on an attribute reached through a single join named joinName.
     */
    public <G> Cnd<T> le(final String name, final Comparable value,final String joinName,
                         final JoinType joinType, final Class<G> joinClass) {
        this.assertNotEmpty(name);
        return new Cnd<T>(new Specification<T>() {
            public Predicate toPredicate(Root<T> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
                Join join = root.join(root.getModel().getSingularAttribute(joinName, joinClass),joinType);
                return cb.lessThanOrEqualTo(processField(join,name), value);
            }
        });
    }

    /**
     * Inclusive upper bound through a chain of joins, built as in the other multi-join variants.
     */
    public <G> Cnd<T>  le(final String name, final Comparable value,final JoinType join,  final Class<G> ... classes) {
        final String[] fields = this.assertNotEmpty(name,classes);
        return new Cnd<T>(new Specification<T>() {
            public Predicate toPredicate(Root<T> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
                Join tmp = root.join(root.getModel().getSingularAttribute(fields[0],classes[0]),join);
                int from = 1;
                Join temp = null;
                for (int i = 1;  i < classes.length; i++ ) {
                    if(null == temp){
                        temp = tmp.join(fields[i],join);
                    }else{
                        temp = temp.join(fields[i],join);
                    }
                    from ++;
                }
                return null != temp ?
                        cb.lessThanOrEqualTo(processField(temp,name,from), value) : cb.lessThanOrEqualTo(processField(tmp,name,from), value);
            }
        });
    }

    /**
     * Contains match: the value passes through Char.sql and is wrapped in wildcards on both sides,
     * so "ab" becomes "%" + Char.sql("ab") + "%".
     */
    public Cnd<T> like(final String name, final String input) {
        this.assertNotEmpty(name);
        return new Cnd<T>(new Specification<T>() {
            public Predicate toPredicate(Root<T> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
                return cb.like(processField(root,name), "%" + Char.sql(input) + "%");
            }
        });
    }

    /**
     * Contains match on an attribute of a single joined entity, with the same Char.sql handling
     * and wildcards as the root version.
     */
    public <G> Cnd<T> like(final String name, final String input,final String joinName,
                                final JoinType joinType, final Class<G> joinClass) {
        this.assertNotEmpty(name);
        return new Cnd<T>(new Specification<T>() {
            public Predicate toPredicate(Root<T> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
                Join join = root.join(root.getModel().getSingularAttribute(joinName, joinClass),joinType);
                return cb.like(processField(join,name), "%" + Char.sql(input) + "%");
            }
        });
    }

    /**
     * Contains match through a chain of joins. The pattern is built the same way in both branches,
     * so only the source of the path differs.
     */
    public <G> Cnd<T>  like(final String name, final String input,final JoinType join,  final Class<G> ... classes) {
        final String[] fields = this.assertNotEmpty(name,classes);
        return new Cnd<T>(new Specification<T>() {
            public Predicate toPredicate(Root<T> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
                Join tmp = root.join(root.getModel().getSingularAttribute(fields[0],classes[0]),join);
                int from = 1;
                Join temp = null;
                for (int i = 1;  i < classes.length; i++ ) {
                    if(null == temp){
                        temp = tmp.join(fields[i],join);
                    }else{
                        temp = temp.join(fields[i],join);
                    }
                    from ++;
                }
                return null != temp ?
                        cb.like(processField(temp,name,from), "%" + Char.sql(input) + "%") : cb.like(processField(tmp,name,from), "%" + Char.sql(input) + "%");
            }
        });
    }

    /**
     * Strict upper bound: rows whose value equals value are excluded, unlike le.
     */
    public Cnd<T> lt(final String name, final Comparable value) {
        this.assertNotEmpty(name);
        return new Cnd<T>(new Specification<T>() {
            public Predicate toPredicate(Root<T> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
                return cb.lessThan(processField(root,name), value);
            }
        });
    }

    /**
     * Strict upper bound on an attribute reached through a single join named joinName.
     */
    public <G> Cnd<T> lt(final String name, final Comparable value,final String joinName,
                                final JoinType joinType, final Class<G> joinClass) {
        this.assertNotEmpty(name);
        return new Cnd<T>(new Specification<T>() {
            public Predicate toPredicate(Root<T> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
                Join join = root.join(root.getModel().getSingularAttribute(joinName, joinClass),joinType);
                return cb.lessThan(processField(join,name), value);
            }
        });
    }

    /**
     * Strict upper bound through a chain of joins, with "from" pointing past the joined segments.
     */
    public <G> Cnd<T>  lt(final String name, final Comparable value,final JoinType join,  final Class<G> ... classes) {
        final String[] fields = this.assertNotEmpty(name,classes);
        return new Cnd<T>(new Specification<T>() {
            public Predicate toPredicate(Root<T> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
                Join tmp = root.join(root.getModel().getSingularAttribute(fields[0],classes[0]),join);
                int from = 1;
                Join temp = null;
                for (int i = 1;  i < classes.length; i++ ) {
                    if(null == temp){
                        temp = tmp.join(fields[i],join);
                    }else{
                        temp = temp.join(fields[i],join);
                    }
                    from ++;
                }
                return null != temp ?
                        cb.lessThan(processField(temp,name,from), value) : cb.lessThan(processField(tmp,name,from), value);
            }
        });
    }

    /**
     * Inequality on an attribute of a single joined entity. value is Comparable here, while the
     * root and multi-join overloads take an Object.
     */
    public <G> Cnd<T> ne(final String name, final Comparable value,final String joinName,
                         final JoinType joinType, final Class<G> joinClass) {
        this.assertNotEmpty(name);
        return new Cnd<T>(new Specification<T>() {
            public Predicate toPredicate(Root<T> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
                Join join = root.join(root.getModel().getSingularAttribute(joinName, joinClass),joinType);
                return cb.notEqual(processField(join,name), value);
            }
        });
    }

    /**
     * Inequality on a root path, built with the builder's notEqual.
     */
    public  Cnd<T> ne(final String name, final Object value) {
        this.assertNotEmpty(name);
        return new Cnd<T>(new Specification<T>() {
            public Predicate toPredicate(Root<T> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
                return cb.notEqual(processField(root,name), value);
            }
        });
    }

    /**
     * Inequality through a chain of joins, with the same class-count rule as the multi-join eq.
     */
    public <G>  Cnd<T> ne(final String name, final Object value,final JoinType join,final  Class<G> ... classes) {
        final String[] fields = this.assertNotEmpty(name,classes);
        return new Cnd<T>(new Specification<T>() {
            public Predicate toPredicate(Root<T> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
                Join tmp = root.join(root.getModel().getSingularAttribute(fields[0],classes[0]),join);
                int from = 1;
                Join temp = null;
                for (int i = 1;  i < classes.length; i++ ) {
                    if(null == temp){
                        temp = tmp.join(fields[i],join);
                    }else{
                        temp = temp.join(fields[i],join);
                    }
                    from ++;
                }
                return null != temp ?
                        cb.notEqual(processField(temp,name,from), value) : cb.notEqual(processField(tmp,name,from), value);
            }
        });
    }

    /**
     * Excludes rows whose value contains input anywhere, with a wildcard on each side of input.
     */
    public Cnd<T> notLike(final String name, final String input) {
        this.assertNotEmpty(name);
        return new Cnd<T>(new Specification<T>() {
            public Predicate toPredicate(Root<T> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
                return cb.notLike(processField(root,name), "%" + input + "%");
            }
        });
    }

    /**
     * Negated contains match through a chain of joins. Here the value is passed through Char.sql
     * before the wildcards are added.
     */
    public <G> Cnd<T>  notLike(final String name, final String value,final JoinType join,  final Class<G> ... classes) {
        final String[] fields = this.assertNotEmpty(name,classes);
        return new Cnd<T>(new Specification<T>() {
            public Predicate toPredicate(Root<T> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
                Join tmp = root.join(root.getModel().getSingularAttribute(fields[0],classes[0]),join);
                int from = 1;
                Join temp = null;
                for (int i = 1;  i < classes.length; i++ ) {
                    if(null == temp){
                        temp = tmp.join(fields[i],join);
                    }else{
                        temp = temp.join(fields[i],join);
                    }
                    from ++;
                }
                // Both branches build the same pattern. temp is used once two or more classes have
                // produced a deeper join.
                return null != temp ?
                        cb.notLike(processField(temp,name,from), "%" + Char.sql(value) + "%")
                        : cb.notLike(processField(tmp,name,from), "%" + Char.sql(value) + "%");
            }
        });
    }

    /**
     * Evaluates both specifications each time the predicate is built and joins the two results
     * with SQL OR.
     */
    public Cnd<T> or(final Cnd<T> cnd) {
        return new Cnd<T>(new Specification<T>() {
            public Predicate toPredicate(Root<T> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
                // Both sides share one root, so a join made on either side is part of the whole
                // query even when that side's condition does not decide the match.
                return cb.or(specification.toPredicate(root, query, cb), cnd.specification.toPredicate(root, query, cb));
            }
        });
    }

    /**
     * Prefix match: only a trailing wildcard is added after Char.sql(input), so the value must
     * begin with the given text.
     */
    public Cnd<T> startWith(final String name, final String input) {
        this.assertNotEmpty(name);
        return new Cnd<T>(new Specification<T>() {
            public Predicate toPredicate(Root<T> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
                return cb.like(processField(root,name), Char.sql(input) + "%");
            }
        });
    }

    /**
     * Entry point used by Spring Data. It delegates to the wrapped specification, so the whole
     * chain built above is evaluated here, lazily and once per call.
     */
    @Override
    public Predicate toPredicate(Root<T> root, CriteriaQuery<?> criteriaQuery, CriteriaBuilder criteriaBuilder) {
        return specification.toPredicate(root, criteriaQuery, criteriaBuilder);
    }

}
